package com.braderia.assistant.model;

/**
 * Whether notifications of one app (by package name) are passed on to the watch; kept as JSON in
 * the preferences, so the field names are stored.
 */
public class SettingsWatchNotification {

    private String packageName;
    private String name;
    private String image;
    private boolean active;

    public SettingsWatchNotification(String packageName, String name, String image, boolean active) {
        this.packageName = packageName;
        this.name = name;
        this.image = image;
        this.active = active;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
