package com.braderia.assistant;

import android.app.Application;

/**
 * The application: the one instance that PrefsHelper, the repositories and the services reach
 * through {@link #get()}.
 */
public class ZanaApplication extends Application {

    private static ZanaApplication instance;

    public static ZanaApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
