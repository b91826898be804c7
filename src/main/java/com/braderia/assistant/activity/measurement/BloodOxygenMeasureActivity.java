/*
 * Shows blood-oxygen screens in one frame and swaps between a measuring fragment and a history
 * fragment. onCreate binds the views, installs the toolbar as the action bar and shows the
 * measuring fragment. showHistoryBloodOxygen puts a new history fragment in its place. The back
 * key and the toolbar's up arrow both go through backNavigation. From history it returns to the
 * measuring fragment; from anywhere else it leaves the activity the normal way.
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
import com.braderia.assistant.fragment.BloodOxygenFragment;
import com.braderia.assistant.fragment.BloodOxygenHistoryFragment;

public class BloodOxygenMeasureActivity extends AppCompatActivity {

    private static final String TAG = "com.braderia.assistant.BloodOxygenMeasureActivity";

    /**
     * Package-private rather than private because the binding class in this package assigns these
     * fields directly.
     */
    @BindView(R.id.blood_oxygen_measure_frame)
    FrameLayout bloodOxygenMeasureFrame;
    @BindView(R.id.toolbar_blood_oxygen)
    Toolbar toolbar;

    private BloodOxygenFragment bloodOxygenFragment;
    private FragmentTransaction fragmentTransaction;
    private BloodOxygenHistoryFragment bloodOxygenHistoryFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_oxygen_measure);
        // Binding must come after setContentView, because the views are looked up in the window's
        // content. It must come before setSupportActionBar, which would otherwise receive a null
        // toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Kept in a field so backNavigation re-adds this same instance instead of building a new
        // one.
        bloodOxygenFragment = new BloodOxygenFragment();
        showFragment();
    }

    private void showFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace first removes whatever fragment the frame holds, so only one screen is ever
        // attached to it.
        fragmentTransaction.replace(R.id.blood_oxygen_measure_frame, bloodOxygenFragment);
        fragmentTransaction.commit();
    }

    public void showHistoryBloodOxygen(View view){
        // A new history fragment is made on every call. The field keeps only the latest one, which
        // is the one backNavigation removes.
        bloodOxygenHistoryFragment = new BloodOxygenHistoryFragment();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.blood_oxygen_measure_frame, bloodOxygenHistoryFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // getSupportActionBar is non-null here because onCreate installed the toolbar before the
        // options menu is built.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getMenuInflater().inflate(R.menu.menu_bloody_oxygen, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow uses the same logic as the back key. super still runs afterwards and its
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            backNavigation();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        backNavigation();
    }

    private void backNavigation(){
        // Decides by what the frame shows now. From history it removes that fragment in one commit
        // and re-shows the measuring fragment in a second one. Otherwise it falls back to the
        // default back handling, which normally finishes the activity.
        if(getSupportFragmentManager().findFragmentById(R.id.blood_oxygen_measure_frame) instanceof BloodOxygenHistoryFragment){
            getSupportFragmentManager().beginTransaction().remove(bloodOxygenHistoryFragment).commit();
            showFragment();
        }else{
            super.onBackPressed();
        }
    }
}
