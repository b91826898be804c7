/*
 * Shows ECG screens in one frame and keeps the display awake while the activity is open. If the
 * starting intent carries a non-zero timestamp, onCreate opens a graph fragment for that
 * timestamp; otherwise it shows the home measuring fragment. showHistoryEcg swaps in a new history
 * fragment. The back key and the up arrow both go through backNavigation, which returns from
 * history to the home fragment and otherwise leaves the activity.
 */
package com.braderia.assistant.activity.measurement;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braderia.assistant.R;
import com.braderia.assistant.fragment.ECGFragment;
import com.braderia.assistant.fragment.ECGGraphFragment;
import com.braderia.assistant.fragment.ECGHistoryFragment;

public class ECGMeasureActivity extends AppCompatActivity {

    private static final String TAG = ECGMeasureActivity.class.getName();
    /**
     * Public keys for intent extras and fragment arguments.
     */
    public static final String ECG_ARRAY = "ECG_ARRAY";
    /**
     * Read from the starting intent and reused as the argument key passed to ECGGraphFragment.
     */
    public static final String TIMESTAMP_INSTANCE = "ECG_TIMESTAMP_INSTANCE";

    private ECGFragment homeFragment;
    private FragmentTransaction fragmentTransaction;
    /**
     * Typed as Fragment, but only ever set to an ECGGraphFragment, and only in onCreate.
     */
    private Fragment ecgGraphFragment;
    private ECGHistoryFragment ecgHistoryFragment;

    /**
     * Package-private because the binding class in this package assigns these fields.
     */
    @BindView(R.id.ecg_measure_frame)
    FrameLayout ecgMeasureFrame;
    @BindView(R.id.toolbar_ecg)
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecgmeasurement);
        // Keeps the screen from turning off for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Created even when the graph path is taken, so a later return from history always has a
        // fragment to show.
        homeFragment = new ECGFragment();
        // getLongExtra returns 0 when the extra is missing, so a timestamp of exactly 0 counts as
        // none. For example, an extra of 12345 opens the graph fragment with 12345 in its
        // arguments, while no extra shows the home fragment.
        Long timestamp = getIntent().getLongExtra(TIMESTAMP_INSTANCE, 0);
        if (timestamp != 0) {
            Bundle bundle = new Bundle();
            bundle.putLong(TIMESTAMP_INSTANCE, timestamp);
            ecgGraphFragment = new ECGGraphFragment();
            // Arguments are attached before the commit, so the graph fragment has them when it is
            // created.
            ecgGraphFragment.setArguments(bundle);
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.ecg_measure_frame, ecgGraphFragment);
            fragmentTransaction.commit();
        } else {
            showHomeFragment();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action bar is non-null here because onCreate set the toolbar before the menu is
        // built.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getMenuInflater().inflate(R.menu.menu_heart_beat, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void showHomeFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ecg_measure_frame, homeFragment);
        fragmentTransaction.commit();
    }

    public void showHistoryEcg(View view) {
        // A new history fragment on every call; the field keeps the newest one for backNavigation
        // to remove.
        ecgHistoryFragment = new ECGHistoryFragment();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ecg_measure_frame, ecgHistoryFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow gets the same handling as back; super then runs and decides the return
        // value.
        if (item.getItemId() == android.R.id.home) {
            backNavigation();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        backNavigation();
    }

    private void backNavigation() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ecg_measure_frame);
        // Only the history fragment leads back to home. From the graph or home fragment the
        // default back handling runs, so leaving the graph closes the activity rather than showing
        // home.
        if (fragment instanceof ECGHistoryFragment) {
            getSupportFragmentManager().beginTransaction().remove(ecgHistoryFragment).commit();
            showHomeFragment();
        } else {
            super.onBackPressed();
        }
    }
}
