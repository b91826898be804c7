package com.braderia.assistant.activity;

import android.os.Bundle;

import com.braderia.assistant.R;

/**
 * The user's reminders.
 */
public class ReminderActivity extends ZanaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        setUpNavigationDrawer();
    }
}
