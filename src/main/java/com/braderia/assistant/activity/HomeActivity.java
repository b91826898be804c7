package com.braderia.assistant.activity;

import android.os.Bundle;

import com.braderia.assistant.R;

/**
 * The conversation with the assistant, the screen the app opens on.
 */
public class HomeActivity extends ZanaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setUpNavigationDrawer();
    }
}
