package com.braderia.assistant;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.braderia.assistant.utilities.PrefsHelper;
import com.caltenex.ble.CRPBleClient;

/**
 * The application: the one instance that PrefsHelper, the repositories and the services reach
 * through {@link #get()}.
 */
public class ZanaApplication extends Application {

    private static ZanaApplication instance;
    private static CRPBleClient bleClient;

    public static ZanaApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applyTheme();
        bleClient = CRPBleClient.create(this);
    }

    /**
     * Puts the app's screens in the look that PrefsHelper stores: dark (AppCompat's night mode) or light.
     */
    public static void applyTheme() {
        AppCompatDelegate.setDefaultNightMode(PrefsHelper.getInstance().isDarkTheme()
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * The app's watch client, created at start; the watch screens scan and connect through it.
     */
    public static CRPBleClient getBleClient() {
        return bleClient;
    }

    public void setBleClient(CRPBleClient client) {
        bleClient = client;
    }
}
