/*
 * Settings screen that applies a dark-theme choice, opens the language and blood-pressure screens,
 * and unlocks a hidden admin section after repeated taps on the version text. onCreate reads the
 * theme, admin, instance and language values from PrefsHelper and shows them before any handler
 * can run. ButterKnife then routes the switch and click events to the annotated methods. Admin
 * state is shared between onCreate and the version-tap handler, and once granted it is persisted.
 */
package com.braderia.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.braderia.assistant.activity.HomeActivity;
import com.braderia.assistant.activity.LanguageActivity;
import com.braderia.assistant.activity.ZanaBaseActivity;
import com.braderia.assistant.activity.measurement.BloodPressureMeasureActivity;
import com.braderia.assistant.utilities.PrefsHelper;

public class AppSettingsActivity extends ZanaBaseActivity {

    private static final String TAG = "AppSettingsActivity";
    /**
     * Request code passed when the language screen is started for a result.
     */
    private static final int LANGUAGE_INTENT_REQUEST_CODE = 124;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.development_instance_switch)
    Switch developmentInstanceSwitch;
    @BindView(R.id.app_version_text)
    TextView appVersionTextView;
    @BindView(R.id.admin_settings_layout)
    ConstraintLayout adminSettingsLayout;
    @BindView(R.id.radio_german)
    RadioButton radioGermanButton;
    @BindView(R.id.radio_english)
    RadioButton radioEnglishButton;

    /**
     * Loaded from preferences in onCreate; once true, taps on the version text are ignored.
     */
    private boolean isAdmin = false;
    private boolean isDevelopmentInstance;
    /**
     * Version-text taps counted only while not admin; held in this instance only, so it starts at
     * 0 each time the screen is created.
     */
    private int clicked = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        // set before ButterKnife joins its handler, so that showing the choice does not fire it
        ((Switch) findViewById(R.id.toggle_theme_switch)).setChecked(PrefsHelper.getInstance().isDarkTheme());
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        appVersionTextView.setText("v1.0 - Alder 39");
        isAdmin = PrefsHelper.getInstance().isAdmin();
        // The switch shows the inverse of the production-instance preference; the binding attaches
        // no listener to it.
        isDevelopmentInstance = !PrefsHelper.getInstance().isProductionInstance();
        instantiateRadioCheck();
        // GONE rather than INVISIBLE, so the hidden admin section takes no layout space.
        adminSettingsLayout.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        developmentInstanceSwitch.setChecked(isDevelopmentInstance);

    }

    @OnCheckedChanged(R.id.toggle_theme_switch)
    void onThemeToggleSwitch(boolean checked) {
        // Stores the choice first, then reapplies the theme and day/night mode so this open screen
        // follows it.
        PrefsHelper.getInstance().setDarkTheme(checked);
        ZanaApplication.applyTheme();
        getDelegate().applyDayNight();
    }

    @OnClick(R.id.txt_language_choose)
    void onClickChangeLanguage() {
        Log.e(TAG, "onClickChangeLanguage");
        Intent intent = new Intent(AppSettingsActivity.this, LanguageActivity.class);
        startActivityForResult(intent, LANGUAGE_INTENT_REQUEST_CODE);
    }

    @OnClick(R.id.app_version_text)
    void onAppVersionClick() {
        if (isAdmin) {
            return;
        }
        clicked++;
        // Example: taps one to five leave clicked at 1 through 5 and isAdmin false; the sixth
        // makes clicked 6, and admin is granted.
        isAdmin = clicked > 5 ? true : false;
        if (isAdmin) {
            // Persisted so the admin section stays visible the next time onCreate reads the
            // preference.
            PrefsHelper.getInstance().setAdmin(true);
            adminSettingsLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.measure_activity_button)
    void onMeasureActivityClick() {
        Intent goToMeasureActivity = new Intent(this, BloodPressureMeasureActivity.class);
        startActivity(goToMeasureActivity);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shows the up arrow, whose tap reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up starts HomeActivity and finishes this screen; the super call's result is
                // still returned.
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void instantiateRadioCheck() {
        // Only the stored code "de" checks German; any other code checks English.
        if (PrefsHelper.getInstance().getConversationLanguage().equals("de")) {
            radioGermanButton.setChecked(true);
        } else {
            radioEnglishButton.setChecked(true);
        }
    }

}
