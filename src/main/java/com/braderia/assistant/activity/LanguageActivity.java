/*
 * Lets the user pick the app language from four radio buttons and applies the choice. On creation
 * the button for the stored language is checked. A click unchecks the others and passes a code
 * ("en", "de", "it" or "sq") through changeLanguage to syncLanguageWithBrain, which marks
 * first-open as done and picks the brain instance for that code. setLocale then stores the code as
 * both app and conversation language, updates the resource locale, broadcasts
 * ACTION_LANGUAGE_UPDATE with the code under KEY_NEW_LANGUAGE, and finishes with RESULT_OK.
 */
package com.braderia.assistant.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RadioButton;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braderia.assistant.R;
import com.braderia.assistant.network.NetworkViewModel;
import com.braderia.assistant.utilities.PrefsHelper;

import java.util.Locale;

public class LanguageActivity extends ZanaBaseActivity {

    /**
     * Intent action broadcast after a language change; receivers read the new code from the
     * KEY_NEW_LANGUAGE extra.
     */
    public static final String ACTION_LANGUAGE_UPDATE = "language-update";
    private static final String TAG = LanguageActivity.class.getSimpleName();
    public static final String KEY_NEW_LANGUAGE = "new-language";
    private NetworkViewModel networkViewModel;

    @BindView(R.id.english_switch)
    RadioButton englishSwitch;
    @BindView(R.id.albanian_switch)
    RadioButton albanianSwitch;
    @BindView(R.id.deutsch_switch)
    RadioButton deutschSwitch;
    @BindView(R.id.italian_switch)
    RadioButton italianSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // Runs before ButterKnife.bind, so setRadioButton cannot use the bound fields and looks
        // the buttons up with findViewById instead.
        setRadioButton();

        networkViewModel = ViewModelProviders.of(this).get(NetworkViewModel.class);
        ButterKnife.bind(this);

    }

    private void setRadioButton() {

        String language = PrefsHelper.getInstance().getApplicationLanguage();
        // A stored code other than the four handled leaves every button unchecked.
        switch (language) {

            case "sq":
                ((RadioButton) findViewById(R.id.albanian_switch)).setChecked(true);
                break;
            case "de":
                ((RadioButton) findViewById(R.id.deutsch_switch)).setChecked(true);
                break;
            case "it":
                ((RadioButton) findViewById(R.id.italian_switch)).setChecked(true);
                break;
            case "en":
                ((RadioButton) findViewById(R.id.english_switch)).setChecked(true);
                break;

        }

    }

    /**
     * Reached through the generated binding's debounced listener for any of the four buttons.
     */
    @OnClick({R.id.english_switch, R.id.deutsch_switch, R.id.italian_switch, R.id.albanian_switch})
    void onClicked(RadioButton radioButton) {

        switch (radioButton.getId()) {

            case R.id.english_switch:
                // Unchecking the other three by hand keeps only the clicked button checked.
                albanianSwitch.setChecked(false);
                deutschSwitch.setChecked(false);
                italianSwitch.setChecked(false);
                changeLanguage("en");
                break;

            case R.id.deutsch_switch:
                albanianSwitch.setChecked(false);
                englishSwitch.setChecked(false);
                italianSwitch.setChecked(false);
                changeLanguage("de");
                break;

            case R.id.italian_switch:
                albanianSwitch.setChecked(false);
                deutschSwitch.setChecked(false);
                englishSwitch.setChecked(false);
                changeLanguage("it");
                break;

            case R.id.albanian_switch:
                englishSwitch.setChecked(false);
                deutschSwitch.setChecked(false);
                italianSwitch.setChecked(false);
                changeLanguage("sq");
                break;

        }

    }

    private void changeLanguage(String language) {
        syncLanguageWithBrain(language);
    }

    private void syncLanguageWithBrain(String selectedLanguage) {

        PrefsHelper.getInstance().isFirstTimeOpen();

        PrefsHelper.getInstance().setFirstTimeOpen(false);
        // English, German and Albanian select the production instance; an unrecognised code leaves
        // the instance as it was but still reaches setLocale.
        switch (selectedLanguage) {
            case "en":
                PrefsHelper.getInstance().setProductionInstance();
                break;
            case "de":
                PrefsHelper.getInstance().setProductionInstance();
                break;
            case "it":
                // Italian is served by the development brain instance
                PrefsHelper.getInstance().setBrainInstance("https://dev.assistant.example/medici1.0/");
                break;
            case "sq":
                PrefsHelper.getInstance().setProductionInstance();
                break;

        }
        setLocale(selectedLanguage);
    }

    public void setLocale(String selectedLanguage) {
        PrefsHelper.getInstance().setApplicationLanguage(selectedLanguage);
        PrefsHelper.getInstance().setConversationLanguage(selectedLanguage);

        Log.i(TAG, "setLocale for server" + PrefsHelper.getInstance().getBrainInstance());

        // Built from the language code alone, so for example "de" yields a locale with no country
        // part.
        Locale defLocale = new Locale(selectedLanguage);

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();

        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = defLocale;
        // Pushes the new locale into this activity's resources so strings loaded afterwards use
        // it.
        res.updateConfiguration(conf, dm);

        // The caller gets RESULT_OK and receivers get the broadcast before the activity is
        // recreated and finished.
        setResult(RESULT_OK);
        Intent intent = new Intent(ACTION_LANGUAGE_UPDATE);
        intent.putExtra(KEY_NEW_LANGUAGE, selectedLanguage);
        sendBroadcast(intent);

        recreate();
        finish();

    }

}
