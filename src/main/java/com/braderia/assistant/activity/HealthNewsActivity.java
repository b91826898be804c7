package com.braderia.assistant.activity;

import android.os.Bundle;

import com.braderia.assistant.R;

/**
 * The health news.
 */
public class HealthNewsActivity extends ZanaBaseActivity {

    /**
     * The key of the URL that FullscreenWebViewActivity loads.
     */
    public static final String EXTRA_MESSAGE = "com.braderia.assistant.EXTRA_MESSAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_news);
        setUpNavigationDrawer();
    }
}
