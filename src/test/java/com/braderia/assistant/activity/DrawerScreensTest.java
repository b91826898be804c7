/*
 * Drives the drawer and the settings, language and updates screens under Robolectric. Each test
 * builds fresh activities with buildActivity(...).setup(), then reads views, the PrefsHelper
 * singleton, the app-wide night mode, or the shadow's record of started activities and sent
 * broadcasts. Taps go through the private click helper, which runs the main looper after each tap
 * so posted work is done before the next assertion. Several tests build a second instance of a
 * screen to show that a choice is stored, not just held by the open screen. The helpers helpText
 * and night turn a newly built screen into a string or a boolean to compare.
 */
package com.braderia.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.AppSettingsActivity;
import com.braderia.assistant.R;
import com.braderia.assistant.ZanaApplication;
import com.braderia.assistant.utilities.PrefsHelper;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer of ZanaBaseActivity, the settings, language and updates screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    @Test
    public void eachDrawerItemOpensItsScreen() {
        // The updates screen hosts the drawer here, and its shadow records each activity the
        // drawer items start.
        ZanaUpdates updates = Robolectric.buildActivity(ZanaUpdates.class).setup().get();
        NavigationView navigation = updates.findViewById(R.id.nav_view);
        // items and screens are parallel arrays: the menu item at index i must start the screen at
        // the same index, so both arrays must change together.
        int[] items = {R.id.nav_conversation, R.id.nav_news, R.id.nav_wearables, R.id.nav_marketplace,
                R.id.nav_help, R.id.nav_reminder, R.id.nav_updates, R.id.nav_settings};
        Class<?>[] screens = {HomeActivity.class, HealthNewsActivity.class, WearableActivity.class,
                MarketplaceActivity.class, HelpActivity.class, ReminderActivity.class, ZanaUpdates.class,
                AppSettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the item's handler without opening the drawer, and
            // getNextStartedActivity removes the record it returns, so each pass sees only the
            // start made by its own item.
            navigation.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(updates).getNextStartedActivity().getComponent().getClassName());
        }
        // The send item is kept out of the table because it starts a share intent, not a screen,
        // so its action and text extra are checked instead of a component.
        navigation.getMenu().performIdentifierAction(R.id.nav_send, 0);
        Intent send = shadowOf(updates).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(updates.getString(R.string.send_visit_zana), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappingTheVersionSixTimesUnlocksTheAdminAreaForGood() {
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        TextView version = settings.findViewById(R.id.app_version_text);
        View admin = settings.findViewById(R.id.admin_settings_layout);
        // The version label holds the same string as the first release title checked in the
        // updates test below.
        assertEquals("v1.0 - Alder 39", version.getText().toString());
        // Five taps stay one short of the threshold, so the admin area must still be hidden; the
        // sixth tap shows it and sets the stored admin flag.
        for (int i = 0; i < 5; i++) {
            click(version);
        }
        assertEquals(View.GONE, admin.getVisibility());
        click(version);
        assertEquals(View.VISIBLE, admin.getVisibility());
        assertTrue(PrefsHelper.getInstance().isAdmin());

        // A newly built settings screen shows the admin area too, so the unlock is read from the
        // stored flag when the screen is built again.
        AppSettingsActivity reopened = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.admin_settings_layout).getVisibility());
    }

    @Test
    public void theLanguageEntryOpensTheLanguageScreen() {
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.txt_language_choose));
        assertEquals(LanguageActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingALanguageStoresAppliesAndTellsTheOpenScreens() {
        // The controller keeps this updates screen alive, so its language receiver is still
        // registered when the broadcast is sent.
        ActivityController<ZanaUpdates> open = Robolectric.buildActivity(ZanaUpdates.class).setup();
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // English is the checked choice before any tap.
        assertTrue(((RadioButton) language.findViewById(R.id.english_switch)).isChecked());

        // The assertions below check everything this one tap does: it stores both languages, sets
        // the default Locale, unchecks English, finishes the screen and sends the broadcast.
        click(language.findViewById(R.id.deutsch_switch));

        assertEquals("de", PrefsHelper.getInstance().getApplicationLanguage());
        assertEquals("de", PrefsHelper.getInstance().getConversationLanguage());
        assertEquals("de", Locale.getDefault().getLanguage());
        assertFalse(((RadioButton) language.findViewById(R.id.english_switch)).isChecked());
        assertTrue(language.isFinishing());
        // get(0) takes the first broadcast the application sent in this test, which must be the
        // language update.
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("language-update", update.getAction());
        assertEquals("de", update.getStringExtra("new-language"));
        // The match is by instance, which ties the registered receiver to the updates screen
        // opened at the top rather than to any receiver.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.getBroadcastReceiver() == open.get().languageUpdateReceiver));
        // The next screen shows its text in the chosen language, and in English again after English.
        assertTrue(helpText().startsWith("Zana ist dein Gesundheitsassistent."));
        // A new language screen is built because the first one finished after its choice.
        click(Robolectric.buildActivity(LanguageActivity.class).setup().get().findViewById(R.id.english_switch));
        assertTrue(helpText().startsWith("Zana is your health assistant."));
    }

    /** Italian is served by the development brain instance, over https as the others are. */
    @Test
    public void italianSwitchesTheBrainToTheDevelopmentInstanceOverHttps() {
        // One tap on the Italian choice must change both the app language and the brain instance.
        click(Robolectric.buildActivity(LanguageActivity.class).setup().get().findViewById(R.id.italian_switch));
        assertEquals("it", PrefsHelper.getInstance().getApplicationLanguage());
        assertTrue(PrefsHelper.getInstance().getBrainInstance().startsWith("https://"));
        assertFalse(PrefsHelper.getInstance().isProductionInstance());

        // Building another screen checks that its start leaves the development instance in place
        // and does not restore the production one.
        Robolectric.buildActivity(HelpActivity.class).setup();
        assertTrue(PrefsHelper.getInstance().getBrainInstance().startsWith("https://"));
        assertFalse(PrefsHelper.getInstance().isProductionInstance());
    }

    /** In English a screen keeps the production brain, and the settings say so. */
    @Test
    public void englishScreensKeepTheProductionBrain() {
        // No language is chosen in this test; the development switch being off is how the settings
        // screen shows the production brain.
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        assertTrue(PrefsHelper.getInstance().isProductionInstance());
        assertFalse(((Switch) settings.findViewById(R.id.development_instance_switch)).isChecked());
    }

    private static String helpText() {
        // A new help screen is built on each call, so its text follows the language in force at
        // that moment.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        return ((TextView) help.findViewById(R.id.help_text)).getText().toString();
    }

    @Test
    public void theDarkThemeSwitchTurnsTheDarkLookOnAndOffForGood() {
        // Before the tap, both the switch and the screen's look are in day mode.
        ActivityController<AppSettingsActivity> settings = Robolectric.buildActivity(AppSettingsActivity.class).setup();
        assertFalse(((Switch) settings.get().findViewById(R.id.toggle_theme_switch)).isChecked());
        assertFalse(night(settings.get()));

        click(settings.get().findViewById(R.id.toggle_theme_switch));

        // The tap sets the app-wide default night mode, so the open settings screen and a newly
        // built help screen must both be dark.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(night(settings.get()));
        assertTrue(night(Robolectric.buildActivity(HelpActivity.class).setup().get()));
        // The app starts again: the choice is applied, and the switch shows it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        ((ZanaApplication) RuntimeEnvironment.getApplication()).onCreate();
        // After the mode is reset to follow-system and the application's onCreate runs again, as
        // on a restart, the stored choice must be back in force.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AppSettingsActivity reopened = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        assertTrue(((Switch) reopened.findViewById(R.id.toggle_theme_switch)).isChecked());

        // A second tap turns the look off explicitly: the mode becomes MODE_NIGHT_NO, not back to
        // following the system.
        click(reopened.findViewById(R.id.toggle_theme_switch));

        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertFalse(night(Robolectric.buildActivity(HelpActivity.class).setup().get()));
    }

    /** The screen's configuration is night, and its theme's background is dark. */
    private static boolean night(Activity screen) {
        // colorBackground is read from the screen's theme, and white is the fallback if the
        // attribute is not set.
        TypedArray look = screen.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        int background = look.getColor(0, Color.WHITE);
        // A TypedArray must be recycled once its values are read.
        look.recycle();
        // Both must hold: the configuration's night bits and a red channel below 0x80, half of
        // 255. For example, a background of 0x121212 has red 0x12 and counts as dark, while white
        // 0xFFFFFF has red 0xFF and does not.
        return (screen.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES && Color.red(background) < 0x80;
    }

    @Test
    public void updatesShowTheReleasesOfTheDataFile() {
        ZanaUpdates updates = Robolectric.buildActivity(ZanaUpdates.class).setup().get();
        RecyclerView list = updates.findViewById(R.id.generic_recycler_view);
        // The row count is compared with the releases array the screen exposes, so the test
        // follows the data file and not a fixed number.
        assertEquals(updates.getReleases().length, list.getAdapter().getItemCount());
        // findViewByPosition returns a view only for a row that is laid out; after setup the first
        // row is on screen.
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("v1.0 - Alder 39", ((TextView) first.findViewById(R.id.release_title)).getText().toString());
        RecyclerView issues = first.findViewById(R.id.reclycler_release_issues);
        // The first release's nested list holds one row per issue of that release.
        assertEquals(updates.getReleases()[0].getReleaseIssues().size(), issues.getAdapter().getItemCount());
    }

    @Test
    public void tappingTheFirstReleaseExpandsAndCollapsesItsIssues() {
        ZanaUpdates updates = Robolectric.buildActivity(ZanaUpdates.class).setup().get();
        RecyclerView list = updates.findViewById(R.id.generic_recycler_view);
        // Issues start collapsed, and each tap on the row toggles them.
        assertEquals(View.GONE, issuesOfFirstRelease(list).getVisibility());
        // The helper finds the row and its issue list again after each tap, so each check reads
        // the view the list shows at that position at that time.
        click(list.getLayoutManager().findViewByPosition(0));
        assertEquals(View.VISIBLE, issuesOfFirstRelease(list).getVisibility());
        click(list.getLayoutManager().findViewByPosition(0));
        assertEquals(View.GONE, issuesOfFirstRelease(list).getVisibility());
    }

    private static View issuesOfFirstRelease(RecyclerView list) {
        return list.getLayoutManager().findViewByPosition(0).findViewById(R.id.reclycler_release_issues);
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    private static void click(View view) {
        // performClick runs the listener at once, and idle then runs whatever the listener posted
        // to the main looper.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
