/*
 * Hosts the step-count screen in one frame container and swaps between the steps fragment and the
 * steps history fragment. onCreate binds the views, installs the toolbar and shows the steps
 * fragment. showHistorySteps swaps in a new history fragment. Both the toolbar home button and the
 * system back button go through backNavigation, which returns to the steps fragment when history
 * is showing and otherwise closes the screen. Goal values from a dialog arrive through the
 * delegate callback and are passed on to the kept steps fragment.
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
import com.braderia.assistant.fragment.StepsFragment;
import com.braderia.assistant.fragment.StepsHistory;

public class StepsMeasureActivity extends AppCompatActivity implements DialogInterfaceDelegate {
    private static final String TAG = StepsMeasureActivity.class.getName();

    @BindView(R.id.steps_measure_frame)
    FrameLayout stepsMeasureFrame;
    @BindView(R.id.toolbar_steps)
    Toolbar toolbar;

    /**
     * Created once in onCreate and shown again after each return from history, so goals passed to
     * setGoals always reach the same instance.
     */
    private StepsFragment stepsFragment;
    private StepsHistory stepsHistory;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steps_measure);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        stepsFragment = new StepsFragment();
        showStepFragment();
    }

    private void showStepFragment() {
        // A new transaction is begun on each call because a committed FragmentTransaction cannot
        // be committed again; replace drops whatever fragment currently fills steps_measure_frame.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.steps_measure_frame, stepsFragment);
        fragmentTransaction.commit();
    }

    public void showHistorySteps(View v) {
        // The View argument is not read. A fresh history fragment is built on each call and stored
        // so backNavigation can remove it.
        stepsHistory = new StepsHistory();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.steps_measure_frame, stepsHistory);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Turning on the up arrow makes its taps arrive in onOptionsItemSelected with the id
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getMenuInflater().inflate(R.menu.menu_steps, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        // Decides from the fragment actually in the frame rather than a flag. Back from history
        // returns to steps; back from steps falls through to the default handler and finishes the
        // activity.
        if(getSupportFragmentManager().findFragmentById(R.id.steps_measure_frame) instanceof StepsHistory) {
            getSupportFragmentManager().beginTransaction().remove(stepsHistory).commit();
            showStepFragment();
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void setGoals(int goals) {
        stepsFragment.updateGoal(goals);
    }
}
