/*
 * Shows sleep screens in one frame: a sleep fragment, optionally given a timestamp from the
 * starting intent, and a history fragment. onCreate builds and shows the sleep fragment.
 * showSleepHistory swaps in a new SleepHistory, and back or the up arrow returns from it through
 * backNavigation. As a DialogInterfaceDelegate, setGoals passes goal choices on to the sleep
 * fragment held in the field.
 */
package com.braderia.assistant.activity.measurement;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braderia.assistant.R;
import com.braderia.assistant.customviews.DialogInterfaceDelegate;
import com.braderia.assistant.fragment.SleepFragment;
import com.braderia.assistant.fragment.SleepHistory;

public class SleepMeasureActivity extends AppCompatActivity implements DialogInterfaceDelegate {

    private static final String TAG = SleepMeasureActivity.class.getName();
    /**
     * Used both as the intent extra key and as the argument key handed to SleepFragment.
     */
    public static final String TIMESTAMP_SLEEP_INSTANCE = "SLEEP_TIMESTAMP_SLEEP_INSTANCE";

    /**
     * Package-private because the binding class in this package writes these fields.
     */
    @BindView(R.id.sleep_measure_frame)
    FrameLayout sleepMeasureFrame;
    @BindView(R.id.toolbar_sleep)
    Toolbar toolbar;

    private SleepFragment sleepFragment;
    private FragmentTransaction fragmentTransaction;
    private SleepHistory sleepHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_measure);
        // Must follow setContentView and come before setSupportActionBar, which would otherwise
        // get a null toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        sleepFragment = new SleepFragment();
        // 0 means the extra is absent, so a timestamp of 0 is ignored. Example: an extra of 12345
        // puts 12345 into the fragment's arguments under the same key; with no extra the fragment
        // gets no arguments. The sleep fragment is shown in both cases.
        Long currentTimeStamp = getIntent().getLongExtra(TIMESTAMP_SLEEP_INSTANCE, 0);
        if (currentTimeStamp != 0) {
            Bundle bundle = new Bundle();
            bundle.putLong(TIMESTAMP_SLEEP_INSTANCE, currentTimeStamp);
            // Set before showSleepFragment commits, so the arguments are present when the fragment
            // is created.
            sleepFragment.setArguments(bundle);
        }
        showSleepFragment();
    }

    private void showSleepFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.sleep_measure_frame, sleepFragment);
        fragmentTransaction.commit();
    }

    public void showSleepHistory(View view) {
        // Each call creates a new history fragment. The field holds the newest one for
        // backNavigation to remove.
        sleepHistory = new SleepHistory();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.sleep_measure_frame, sleepHistory);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action bar is non-null here because onCreate set the toolbar before the menu is
        // built.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getMenuInflater().inflate(R.menu.menu_sleep, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow shares back's logic; super then still handles the item and supplies the
        // return value.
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
        // From history, it removes that fragment and re-adds the same sleepFragment instance,
        // which keeps its arguments. Otherwise the default back handling closes the activity.
        if (getSupportFragmentManager().findFragmentById(R.id.sleep_measure_frame) instanceof SleepHistory) {
            getSupportFragmentManager().beginTransaction().remove(sleepHistory).commit();
            showSleepFragment();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Forwards newGoal to the sleepFragment field whether or not that fragment is the one currently
     * in the frame.
     */
    @Override
    public void setGoals(int newGoal) {
        sleepFragment.updateGoal(newGoal);
    }


}
