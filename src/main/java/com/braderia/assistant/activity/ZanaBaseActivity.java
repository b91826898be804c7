/*
 * Gives the app's screens a shared base that applies the saved language and switches the backend
 * instance based on it. It also reacts to language changes and provides drawer navigation.
 * onCreate reads the language from PrefsHelper and applies it to the locale and resources. It
 * picks the brain instance from that language and registers a receiver for the "language-update"
 * broadcast. When that broadcast carries a different language, the receiver applies and saves it,
 * then recreates the activity, so onCreate runs again with the new preference. Subclasses call
 * setUpNavigationDrawer after setting a layout that has the toolbar, drawer and nav_view ids. Menu
 * choices then arrive in onNavigationItemSelected.
 */
package com.braderia.assistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.braderia.assistant.AppSettingsActivity;
import com.braderia.assistant.R;
import com.braderia.assistant.utilities.PrefsHelper;

import java.util.Locale;

public class ZanaBaseActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private String TAG = ZanaBaseActivity.class.getSimpleName();

    /**
     * Language as read in onCreate. The receiver compares against it, and it is refreshed only
     * when onCreate runs again after recreate.
     */
    private String currentLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentLanguage = PrefsHelper.getInstance().getApplicationLanguage();
        // change app language
        loadLocale();
        // change brain
        if (currentLanguage.equalsIgnoreCase("it")) {
            PrefsHelper.getInstance().setBrainInstance("https://dev.brain.example/medici1.0/");
        } else {
            PrefsHelper.getInstance().setProductionInstance();
        }
        // Not exported, so only broadcasts sent from within this app reach the receiver. It is
        // registered here and unregistered in onDestroy, and the two must stay paired.
        ContextCompat.registerReceiver(this, languageUpdateReceiver, new IntentFilter("language-update"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(languageUpdateReceiver);
    }

    BroadcastReceiver languageUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("language-update")) {
                    String newLanguage = intent.getStringExtra("new-language");
                    // The new language is applied and saved even when it matches the current one.
                    changeLang(newLanguage);
                    // Example: the activity started with "en" and the broadcast carries "it", so
                    // it recreates, and onCreate then reads "it" and sets the brain instance. If
                    // the broadcast carries "en", views are left as they are.
                    if (!currentLanguage.equals(newLanguage)) {
                        recreate(); // restarts only current activity
                    }
                }
            }
        }
    };

    public void loadLocale() {
        String language = PrefsHelper.getInstance().getApplicationLanguage();
        changeLang(language);

    }

    /**
     * Saves the code to preferences, sets it as the JVM default locale, and pushes it into the
     * base context's resources. Strings loaded after this use the new language; views already
     * inflated keep their text.
     */
    public void changeLang(String lang) {
        Locale myLocale = new Locale(lang);
        PrefsHelper.getInstance().setApplicationLanguage(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }


    /**
     * Makes the layout's toolbar the action bar and joins it to the layout's navigation drawer.
     */
    protected void setUpNavigationDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Syncs the toolbar's drawer icon with whether the drawer is currently open.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        // A null tint list shows menu icons in their own colours instead of a uniform tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_conversation) {
            startActivity(new Intent(this, HomeActivity.class));
        } else if (id == R.id.nav_news) {
            startActivity(new Intent(this, HealthNewsActivity.class));
        } else if (id == R.id.nav_wearables) {
            startActivity(new Intent(this, WearableActivity.class));
        } else if (id == R.id.nav_marketplace) {
            startActivity(new Intent(this, MarketplaceActivity.class));
        } else if (id == R.id.nav_help) {
            startActivity(new Intent(this, HelpActivity.class));
        } else if (id == R.id.nav_reminder) {
            startActivity(new Intent(this, ReminderActivity.class));
        } else if (id == R.id.nav_updates) {
            startActivity(new Intent(this, ZanaUpdates.class));
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, AppSettingsActivity.class));
        } else if (id == R.id.nav_send) {
            // Shares a plain-text invitation through whatever app handles ACTION_SEND, without a
            // chooser.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.send_visit_zana));
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }

        // The drawer is closed for every selection, including ids that match no branch.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning false leaves the tapped item not shown as selected in the navigation view.
        return false;
    }
}
