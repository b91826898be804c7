package com.braderia.assistant.adapter;

import android.view.View;

import com.braderia.assistant.model.SettingsWatchNotification;

/**
 * Receives a click on a notification setting's row with the view's id, the setting and the row's
 * position.
 */
public interface OnSettingNotificationClickListener {

    void onNotificationClick(View view, int viewId, SettingsWatchNotification notificationSetting, int position);
}
