package com.braderia.assistant.activity;

import android.os.Bundle;

import com.braderia.assistant.R;

/**
 * The marketplace's articles.
 */
public class MarketplaceActivity extends ZanaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketplace);
        setUpNavigationDrawer();
    }
}
