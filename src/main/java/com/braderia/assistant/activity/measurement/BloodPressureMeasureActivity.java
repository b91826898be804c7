/*
 * Shows blood-pressure screens in one frame and swaps between a measuring fragment and a history
 * fragment. onCreate binds the views, sets the toolbar as the action bar and shows the measuring
 * fragment. showHistoryBloodPressure puts a new BloodPressureHistory in its place. Both the back
 * key and the up arrow go through backNavigation. From history it returns to the measuring
 * fragment; otherwise the activity closes the normal way.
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
import com.braderia.assistant.fragment.BloodPressureFragment;
import com.braderia.assistant.fragment.BloodPressureHistory;

public class BloodPressureMeasureActivity extends AppCompatActivity {

    private static final String TAG = BloodPressureMeasureActivity.class.getName();

    /**
     * Not private, because the binding class in the same package writes these fields directly.
     */
    @BindView(R.id.bloodpressure_measure_frame)
    FrameLayout bloodpressureMeasureFrame;
    @BindView(R.id.toolbar_bloodpressure)
    Toolbar toolbar;

    private BloodPressureFragment bloodPressureFragment;
    private FragmentTransaction fragmentTransaction;
    private BloodPressureHistory bloodPressureHistory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloodpressure_measure);
        // Must run after setContentView so the views exist, and before setSupportActionBar so
        // toolbar is not null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Created once and reused, so going back from history re-adds this same instance.
        bloodPressureFragment = new BloodPressureFragment();

        showBloodPressureFragment();
    }

    private void showBloodPressureFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace drops any fragment already in the frame, so the measuring and history screens
        // never sit in the frame together.
        fragmentTransaction.replace(R.id.bloodpressure_measure_frame, bloodPressureFragment);
        fragmentTransaction.commit();
    }

    public void showHistoryBloodPressure(View view) {
        // Each call makes a new history fragment. The field remembers only the newest one so
        // backNavigation can remove it.
        bloodPressureHistory = new BloodPressureHistory();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.bloodpressure_measure_frame, bloodPressureHistory);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action bar exists here because onCreate set the toolbar before the menu is created.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getMenuInflater().inflate(R.menu.menu_blood_pressure, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the up arrow through backNavigation, then still lets super handle the item and
        // returns its result.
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
        // From history this takes two commits, a remove and then a replace that brings back the
        // measuring fragment. In any other state the default back behaviour runs, which normally
        // closes the activity.
        if (getSupportFragmentManager().findFragmentById(R.id.bloodpressure_measure_frame) instanceof BloodPressureHistory) {
            getSupportFragmentManager().beginTransaction().remove(bloodPressureHistory).commit();
            showBloodPressureFragment();
        } else {
            super.onBackPressed();
        }
    }


}
