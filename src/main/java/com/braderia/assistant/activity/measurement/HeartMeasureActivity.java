/*
 * Shows heart-rate screens in one frame and swaps between a measuring fragment and a history
 * fragment. onCreate binds the views, sets up the toolbar and shows HeartBeatFragment.
 * showHistoryHeartRatePressure replaces it with a new HeartBeatHistoryFragment. Back and the up
 * arrow both go through backNavigation, which returns from history to the measuring fragment and
 * otherwise closes the activity the normal way.
 */
package com.braderia.assistant.activity.measurement;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braderia.assistant.R;
import com.braderia.assistant.fragment.HeartBeatFragment;
import com.braderia.assistant.fragment.HeartBeatHistoryFragment;

public class HeartMeasureActivity extends AppCompatActivity {

    private static final String TAG = "HeartMeasureActivity";

    /**
     * Package-private so the binding class in this package can assign these fields.
     */
    @BindView(R.id.heart_measure_frame)
    FrameLayout heartMeasureFrame;
    @BindView(R.id.toolbar_heart_beat)
    Toolbar toolbar;

    private HeartBeatFragment heartBeatFragment;
    private FragmentTransaction fragmentTransaction;
    private HeartBeatHistoryFragment heartBeatHistoryFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_measure);
        // After setContentView so the views exist, and before setSupportActionBar so toolbar is
        // already set.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Single instance kept for the whole activity and re-added each time the user returns from
        // history.
        heartBeatFragment = new HeartBeatFragment();
        showHeartBeatFragment();
    }

    private void showHeartBeatFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.heart_measure_frame, heartBeatFragment);
        fragmentTransaction.commit();
    }

    public void showHistoryHeartRatePressure(View view) {
        // Built anew on every call. Only the most recent instance is kept for backNavigation to
        // remove.
        heartBeatHistoryFragment = new HeartBeatHistoryFragment();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.heart_measure_frame, heartBeatHistoryFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action bar exists here because onCreate installed the toolbar before the menu is
        // created.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getMenuInflater().inflate(R.menu.menu_heart_beat, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, then super still handles the item and its result is
        // returned.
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
        // From history, one commit removes it and a second commit replaces the frame with the
        // measuring fragment. Otherwise the default back handling runs, which normally finishes
        // the activity.
        if (getSupportFragmentManager().findFragmentById(R.id.heart_measure_frame) instanceof HeartBeatHistoryFragment) {
            getSupportFragmentManager().beginTransaction().remove(heartBeatHistoryFragment).commit();
            showHeartBeatFragment();
        } else {
            super.onBackPressed();
        }
    }
}
