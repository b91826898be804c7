package com.braderia.assistant.adapter;

import android.view.View;

import com.braderia.assistant.model.SettingsWatchNotification;

/**
 * Receives a notification setting click with its position and an operation code.
 */
public interface OnSettingNotificationClickListener {

    void onNotificationClick(View view, int position, SettingsWatchNotification dev, int operation);
}
