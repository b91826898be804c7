/*
 * Hosts the weight screen in one frame container and swaps between the weight fragment and the
 * weight history fragment. onCreate binds the views, installs the toolbar and shows the weight
 * fragment through showWeightFragment. showHistoryHeartRatePressure swaps in a new history
 * fragment. Both the toolbar home button and system back go through backNavigation, which brings
 * the weight fragment back from history and otherwise closes the screen. Weights entered in a
 * dialog arrive through setWeight and go to the kept weight fragment.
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
import com.braderia.assistant.customviews.WeightDialogInterfaceDelegate;
import com.braderia.assistant.fragment.WeightFragment;
import com.braderia.assistant.fragment.WeightHistoryFragment;

public class WeightActivity extends AppCompatActivity implements WeightDialogInterfaceDelegate {
    private static final String TAG = "WeightActivity";

    @BindView(R.id.weight_frame)
    FrameLayout weightFrame;
    @BindView(R.id.toolbar_weight)
    Toolbar toolbar;

    /**
     * Built once in onCreate and shown again after each history visit, so values passed to
     * setWeight reach the same instance.
     */
    private WeightFragment weightFragment;
    private WeightHistoryFragment weightHistoryFragment;
    private FragmentTransaction fragmentTransaction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        weightFragment = new WeightFragment();
        showWeightFragment();
    }

    private void showWeightFragment() {
        // Each call begins a new transaction, since a committed one cannot be reused; replace
        // removes whatever currently fills weight_frame.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.weight_frame, weightFragment);
        fragmentTransaction.commit();
    }

    public void showHistoryHeartRatePressure(View v) {
        // The View argument is not read. A new history fragment is created per call and kept so
        // backNavigation can remove it.
        weightHistoryFragment = new WeightHistoryFragment();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.weight_frame, weightHistoryFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Enabling the up arrow routes its taps to onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getMenuInflater().inflate(R.menu.menu_weight, menu);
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
        // Checks the fragment actually in the frame. Back from history returns to the weight
        // fragment, while back from the weight fragment finishes the activity through the default
        // handler.
        if (getSupportFragmentManager().findFragmentById(R.id.weight_frame) instanceof WeightHistoryFragment) {
            getSupportFragmentManager().beginTransaction().remove(weightHistoryFragment).commit();
            showWeightFragment();
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void setWeight(Float weight) {
        weightFragment.setWeight(weight);
    }
}
