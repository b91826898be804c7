/*
 * Shows marketplace articles as cards with name, category and a thumbnail, and opens a full-screen
 * web view when a card is tapped. The constructor keeps the article list by reference, and binding
 * and the click handler read it by position, so whoever changes that list must call a notify
 * method afterwards. A tap finds the article at the holder's current position and passes its name
 * to openActivity, which builds a search address and starts FullscreenWebViewActivity with it.
 */
package com.braderia.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.braderia.assistant.FullscreenWebViewActivity;
import com.braderia.assistant.R;
import com.braderia.assistant.activity.HealthNewsActivity;
import com.braderia.assistant.model.marketplace.Article;

import java.util.ArrayList;

public class MarketPlaceAdapter extends RecyclerView.Adapter<MarketPlaceAdapter.MarketPlaceViewHolder> {

    /**
     * This is the caller's list, not a copy; getItemCount and each bind read it directly.
     */
    private final ArrayList<Article> marketplaceDataset;
    private final Context mContext;

    public MarketPlaceAdapter(Context context, ArrayList<Article> list) {
        marketplaceDataset=list;
        mContext=context;
    }

    public class MarketPlaceViewHolder extends RecyclerView.ViewHolder   {

        public TextView title;
        public TextView description;
        public ImageView image;

        public MarketPlaceViewHolder(View view) {

            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so the article matches the row's
                    // current place in the list rather than its place when the holder was created.
                    Article article =marketplaceDataset.get(getAdapterPosition());
                    // Only the name is passed on.
                    openActivity(article.getName(), v);
                }
            });


            title = view.findViewById(R.id.item_title);
            description = view.findViewById(R.id.item_description);
            image = view.findViewById(R.id.item_thumbnail);
        }



    }

    @Override
    public MarketPlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.marketplace_item_card_view, parent, false);

        return new MarketPlaceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MarketPlaceViewHolder holder, int position) {
        Article item = marketplaceDataset.get(position);
        holder.title.setText(item.getName());
        holder.description.setText(item.getCategory());
        // Glide loads the image in the background and scales it to 250 by 250 pixels before
        // placing it in the thumbnail.
        Glide.with(mContext).load(item.getImage()).apply(new RequestOptions().override(250, 250)).into(holder.image);

    }

    @Override
    public int getItemCount() {

        return marketplaceDataset.size();
    }

    public void openActivity(String articleName, View v){
        Intent myIntent = new Intent(mContext, FullscreenWebViewActivity.class);
        // The article name is appended as the search term, so a name "Tea" ends the address with
        // "sSearch=Tea"; the address goes into the intent under HealthNewsActivity.EXTRA_MESSAGE.
        myIntent.putExtra(HealthNewsActivity.EXTRA_MESSAGE, "https://shop.example//marketplace/search?sSearch="+articleName);
        mContext.startActivity(myIntent);
    }


}
