/*
 * Shows the help layout inside the app's navigation drawer; the drawer is set up after the layout
 * is in place.
 */
package com.braderia.assistant.activity;

import android.os.Bundle;

import com.braderia.assistant.R;

/**
 * The app's help text.
 */
public class HelpActivity extends ZanaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setUpNavigationDrawer();
    }
}
