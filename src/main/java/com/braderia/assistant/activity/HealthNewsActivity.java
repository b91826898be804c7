/*
 * Shows health news in a list that starts empty and fills when NetworkViewModel's news observable
 * emits. The activity and HealthNewsAdapter work on one shared ArrayList: each emission refills
 * that list in place and tells the adapter to redraw. The same list object is never replaced, so
 * the adapter and the activity keep pointing at the same data. A spinner shows while the load
 * runs.
 */
package com.braderia.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.adapter.HealthNewsAdapter;
import com.braderia.assistant.model.News;
import com.braderia.assistant.network.NetworkViewModel;

import java.util.ArrayList;

/**
 * The health news.
 */
public class HealthNewsActivity extends ZanaBaseActivity {

    /**
     * The key of the URL that FullscreenWebViewActivity loads.
     */
    public static final String EXTRA_MESSAGE = "com.braderia.assistant.EXTRA_MESSAGE";

    /**
     * The same list object is handed to HealthNewsAdapter below; the observer clears and refills
     * it rather than assigning a new list.
     */
    private ArrayList<News> newsDataset = new ArrayList<>();

    private HealthNewsAdapter mHealthNewsAdapter;
    private ProgressBar mLoadingIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_news);
        setUpNavigationDrawer();

        mLoadingIndicator = findViewById(R.id.pb_loading_indicator);
        RecyclerView recyclerView = findViewById(R.id.health_news_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHealthNewsAdapter = new HealthNewsAdapter(this, newsDataset);
        recyclerView.setAdapter(mHealthNewsAdapter);

        // The list stays empty when the news can't be had.
        mLoadingIndicator.setVisibility(View.VISIBLE);
        // The spinner hides on every emission, a null one included. A null leaves the list as it
        // was, so if a load fails after an earlier success, the earlier articles stay on screen.
        ViewModelProviders.of(this).get(NetworkViewModel.class).getNewsArticlesObservable().observe(this, news -> {
            mLoadingIndicator.setVisibility(View.GONE);
            if (news != null) {
                newsDataset.clear();
                newsDataset.addAll(news);
                mHealthNewsAdapter.notifyDataSetChanged();
            }
        });
    }
}
