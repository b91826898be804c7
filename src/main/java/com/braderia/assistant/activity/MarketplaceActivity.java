/*
 * Shows the marketplace's articles in a list that starts empty and fills when NetworkViewModel's
 * marketplace observable emits. The activity and MarketPlaceAdapter share one ArrayList: each
 * emission clears and refills it in place, then tells the adapter to redraw. A spinner shows until
 * the first emission.
 */
package com.braderia.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.adapter.MarketPlaceAdapter;
import com.braderia.assistant.model.marketplace.Article;
import com.braderia.assistant.network.NetworkViewModel;

import java.util.ArrayList;

/**
 * The marketplace's articles.
 */
public class MarketplaceActivity extends ZanaBaseActivity {

    /**
     * The same list object is handed to MarketPlaceAdapter below; the observer refills it in place
     * and never assigns a new list.
     */
    private ArrayList<Article> marketplaceDataset = new ArrayList<>();

    private MarketPlaceAdapter mMarketPlaceAdapter;
    private ProgressBar mLoadingIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketplace);
        setUpNavigationDrawer();

        mLoadingIndicator = findViewById(R.id.pb_loading_indicator);
        RecyclerView recyclerView = findViewById(R.id.marketplace_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMarketPlaceAdapter = new MarketPlaceAdapter(this, marketplaceDataset);
        recyclerView.setAdapter(mMarketPlaceAdapter);

        // The list stays empty when the articles can't be had.
        mLoadingIndicator.setVisibility(View.VISIBLE);
        // The spinner hides on any emission, null included. A null leaves the current list
        // unchanged, so articles from an earlier success stay visible after a later failure.
        ViewModelProviders.of(this).get(NetworkViewModel.class).getMarketplaceArticlesObservable().observe(this, articles -> {
            mLoadingIndicator.setVisibility(View.GONE);
            if (articles != null) {
                marketplaceDataset.clear();
                marketplaceDataset.addAll(articles);
                mMarketPlaceAdapter.notifyDataSetChanged();
            }
        });
    }
}
