/*
 * Wraps the app's private "zana-prefs" SharedPreferences behind one shared instance, with a getter
 * and setter for each setting. Nothing is cached: each getter reads the preferences, and each
 * setter opens a fresh editor. Setters save with commit, which writes synchronously, or with
 * apply, which returns at once and writes in the background. Watch-notification settings are
 * stored as one JSON list, and a counter limits sequential reconnection attempts.
 */
package com.braderia.assistant.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braderia.assistant.ZanaApplication;
import com.braderia.assistant.model.SettingsWatchNotification;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrefsHelper {
    /**
     * Created eagerly. The constructor is public, but any instance reads and writes the same
     * preference file.
     */
    private static final PrefsHelper instance = new PrefsHelper();
    /**
     * hadEnoughReConnections needs the counter to exceed this value, so it turns true after the
     * sixth increment without a reset.
     */
    private final int SEQUENTIAL_RECONNECTION_ALLOWED_TIMES = 5;

    public PrefsHelper() {
    }

    public static PrefsHelper getInstance() {
        return instance;
    }

    private SharedPreferences getSharedPreferences() {
        // Fetched through ZanaApplication.get() on every call, so the application instance must
        // exist before any preference is touched.
        return ZanaApplication.get().getSharedPreferences("zana-prefs", Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getSharedPreferencesEditor() {
        return getSharedPreferences().edit();
    }

    public void clearSharedPreferences() {
        getSharedPreferencesEditor().clear().commit();
    }

    public boolean isAdmin() {
        return getSharedPreferences().getBoolean("is-admin", false);
    }

    public void setAdmin(boolean admin) {
        getSharedPreferencesEditor().putBoolean("is-admin", admin).commit();
    }

    public String getConversationLanguage() {
        return getSharedPreferences().getString("lang", "en");
    }

    public void setConversationLanguage(String lang) {
        getSharedPreferencesEditor().putString("lang", lang).commit();
        getSharedPreferencesEditor().putString("lang", lang).apply();
    }

    public String getApplicationLanguage() {
        return getSharedPreferences().getString("language", "en");
    }

    public void setApplicationLanguage(String lang) {
        getSharedPreferencesEditor().putString("language", lang).apply();
    }

    public boolean isDarkTheme() {
        return getSharedPreferences().getBoolean("dark-theme", false);
    }

    public void setDarkTheme(boolean darkTheme) {
        getSharedPreferencesEditor().putBoolean("dark-theme", darkTheme).apply();
    }


    public String getBrainInstance() {
        return getSharedPreferences().getString("brain-instance", "https://api.assistant.example/");
    }

    public void setBrainInstance(String brainInstance) {
        getSharedPreferencesEditor().putString("brain-instance", brainInstance).apply();
    }

    public String getBackendInstance() {
        return getSharedPreferences().getString("backend-instance", "https://api.assistant.example/");
    }

    public void setBackendInstance(String backendInstance) {
        getSharedPreferencesEditor().putString("backend-instance", backendInstance).apply();
    }

    public void setProductionInstance() {
        // Only the brain instance is set; the backend instance keeps its stored value.
        setBrainInstance("https://api.assistant.example/");
    }

    public boolean isProductionInstance() {
        // Only the brain instance is compared; the backend instance does not affect the result.
        return "https://api.assistant.example/".equals(getBrainInstance());
    }


    public String getConversationContext() {
        return getSharedPreferences().getString("context", "");
    }

    public void setConversationContext(List<String> context) {
        // A null or empty list leaves the previously stored context in place rather than clearing
        // it.
        if (context == null || context.isEmpty())
            return;
        // Entries are joined with commas, e.g. ["a", "b"] becomes "a,b"; an entry that itself
        // contains a comma cannot be told apart when the value is read back.
        String allContexts = TextUtils.join(",", context);
        getSharedPreferencesEditor().putString("context", allContexts).commit();
    }

    public String getLastConnectedDeviceMac() {
        return getSharedPreferences().getString("last-connected-device", "");
    }

    public void setLastConnectedDeviceMac(String mac) {
        getSharedPreferencesEditor().putString("last-connected-device", mac).apply();
    }

    public boolean hasPreviousConnection() {
        // True only when the key exists and holds a non-empty MAC; a stored empty string counts as
        // no previous connection.
        return getSharedPreferences().contains("last-connected-device") && !getSharedPreferences().getString("last-connected-device", "").equals("");
    }

    public int getTodaysGoal() {
        return getSharedPreferences().getInt("todays_goal", 10000);
    }

    public void setTodaysGoal(int stepsGoal) {
        getSharedPreferencesEditor().putInt("todays_goal", stepsGoal).apply();
    }

    public void setUserWantsToConnect(boolean wantsToConnect) {
        getSharedPreferencesEditor().putBoolean("wants-to-connect", wantsToConnect).commit();
    }

    public boolean userWantsToConnect() {
        // Defaults to true until the user stores otherwise; shouldAutoConnect uses the same
        // default.
        return getSharedPreferences().getBoolean("wants-to-connect", true);
    }

    public void setAutoConnect(boolean shouldConnect) {
        getSharedPreferencesEditor().putBoolean("should-auto-connect", shouldConnect).apply();
    }

    public boolean shouldAutoConnect() {
        return getSharedPreferences().getBoolean("should-auto-connect", true);
    }

    public void setSettingWatchNotification(String service, boolean value) {
        // Starts from the stored list, or from the default list if none has been saved yet.
        List<SettingsWatchNotification> settingsWatchNotifications = getSettingWatchNotification();
        for (SettingsWatchNotification settingsWatchNotification : settingsWatchNotifications) {
            // Entries are matched here by display name, e.g. "SMS", while
            // getSettingWatchNotificationByService matches by package name, so callers must pass
            // the display name to this method.
            if (settingsWatchNotification.getName().equals(service)) {
                settingsWatchNotification.setActive(value);
            }
        }
        // The whole list is written back even when no entry matched, which also saves the default
        // list on first use.
        getSharedPreferencesEditor().putString("zana-settings-watch-notifications", new Gson().toJson(settingsWatchNotifications)).commit();
    }

    public List<SettingsWatchNotification> getSettingWatchNotification() {
        // When nothing is stored, the default list is serialized and parsed back, so callers
        // always get newly built objects that they can change without affecting stored state.
        String storedJson = getSharedPreferences().getString("zana-settings-watch-notifications", new Gson().toJson(initialSettingsWatchNotification()));
        // The TypeToken keeps the element type, so Gson builds SettingsWatchNotification objects
        // rather than generic maps.
        Type listType = new TypeToken<ArrayList<SettingsWatchNotification>>() {
        }.getType();
        return new Gson().fromJson(storedJson, listType);
    }

    public boolean getSettingWatchNotificationByService(String service) {
        List<SettingsWatchNotification> settingsWatchNotifications = getSettingWatchNotification();
        for (SettingsWatchNotification settingsWatchNotification : settingsWatchNotifications) {
            if (settingsWatchNotification.getPackageName().equals(service)) {
                return settingsWatchNotification.isActive();
            }
        }
        // A package with no entry counts as disabled.
        return false;
    }

    private List<SettingsWatchNotification> initialSettingsWatchNotification() {
        // Every default entry starts inactive, so no notification is forwarded until the user
        // turns a service on.
        return Arrays.asList(
                new SettingsWatchNotification("com.whatsapp", "Whatsapp", "@drawable/whatsapp", false),
                new SettingsWatchNotification("com.facebook.katana", "Facebook", "@drawable/facebook", false),
                new SettingsWatchNotification("com.google.android.apps.messaging", "SMS", "@drawable/phonesms", false),
                new SettingsWatchNotification("com.android.incallui", "Telephone", "@drawable/phonecall", false),
                new SettingsWatchNotification("com.skype", "Skype", "@drawable/skype", false),
                new SettingsWatchNotification("com.instagram.android", "Instagram", "@drawable/instagram", false),
                new SettingsWatchNotification("com.twitter.android", "Twitter", "@drawable/twitter", false),
                new SettingsWatchNotification("com.braderia.assistant", "Zana A.I.", "@drawable/zana_logo", false)
        );

    }

    public void incrementReConnectionTimes() {
        // Counts sequential attempts until resetReconnectionTimes sets the counter back to 0.
        int oldReConnectionTimes = getSharedPreferences().getInt("reconnection-times", 0);
        getSharedPreferencesEditor().putInt("reconnection-times", (oldReConnectionTimes + 1)).commit();
    }

    public boolean hadEnoughReConnections() {
       return getSharedPreferences().getInt("reconnection-times", 0) > SEQUENTIAL_RECONNECTION_ALLOWED_TIMES;
    }

    public void resetReconnectionTimes() {
        getSharedPreferencesEditor().putInt("reconnection-times", 0).commit();
    }

    public boolean isFirstTimeOpen() {
        return getSharedPreferences().getBoolean("first-app-launch", true);
    }

    public void setFirstTimeOpen(boolean isFirstAppLaunch) {
        getSharedPreferencesEditor().putBoolean("first-app-launch", isFirstAppLaunch).commit();
    }

    public String getToken() {
        return getSharedPreferences().getString("token", "");
    }

    public void setToken(String token) {
        getSharedPreferencesEditor().putString("token", token).apply();
    }

    public boolean isFCMSubscribed() {
        return getSharedPreferences().getBoolean("is-fcm-subscribed", false);
    }

    public void setFCMSubscribed(boolean isSubscribed) {
        getSharedPreferencesEditor().putBoolean("is-fcm-subscribed", isSubscribed).commit();
    }

}
