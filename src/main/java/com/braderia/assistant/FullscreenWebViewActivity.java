package com.braderia.assistant;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.braderia.assistant.activity.HealthNewsActivity;

/**
 * Shows one web page over the whole screen: the URL given under HealthNewsActivity.EXTRA_MESSAGE
 * (a news article, a shop search, a card's link).
 */
public class FullscreenWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen_web_view);

        WebView webView = findViewById(R.id.fullscreen_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links the page opens stay in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(HealthNewsActivity.EXTRA_MESSAGE));
    }
}
