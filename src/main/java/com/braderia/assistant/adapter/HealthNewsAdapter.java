/*
 * Shows news articles as cards with a title, category name and Glide-loaded thumbnail, and opens
 * an article in the in-app full-screen web view when its card is tapped. Each holder's click
 * listener finds the article by adapter position at click time, logs its title and passes its url
 * path to openWebPage. openWebPage joins the path onto a fixed base address and starts
 * FullscreenWebViewActivity with the result.
 */
package com.braderia.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braderia.assistant.FullscreenWebViewActivity;
import com.braderia.assistant.R;
import com.braderia.assistant.activity.HealthNewsActivity;
import com.braderia.assistant.model.News;

import java.util.List;

public class HealthNewsAdapter extends RecyclerView.Adapter<HealthNewsAdapter.MyViewHolder> {

    private static final String TAG = HealthNewsAdapter.class.getName();

    private Context mContext;
    private List<News> newsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, category;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            view.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reading the position at click time keeps the tapped card matched to the
                    // article it currently shows after recycling; a card waiting for its relayout
                    // has none and opens nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    News news = newsList.get(getAdapterPosition());
                    Log.i(TAG, "CLICKED " + news.getTitle());
                    openWebPage(news.getUrl(), v);

                }
            });
            title = view.findViewById(R.id.title);
            thumbnail = view.findViewById(R.id.thumbnail);
            category = view.findViewById(R.id.category);
        }
    }


    public HealthNewsAdapter(Context mContext, List<News> newsList) {
        this.mContext = mContext;
        this.newsList = newsList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.article_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        News article = newsList.get(position);
        holder.title.setText(article.getTitle());
        // The category object is dereferenced directly, so every article in the list must carry
        // one.
        holder.category.setText(article.getCategory().getName());

        // loading the article thumbnail using Glide library
        Glide.with(mContext).load(article.getImage()).into(holder.thumbnail);

    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    public void openWebPage(String path, View v) {
        // The path is appended straight after the fixed base with no changes. The intent targets
        // FullscreenWebViewActivity explicitly and is started from the adapter's stored context
        // rather than the tapped view's.
        Intent intent = new Intent(mContext, FullscreenWebViewActivity.class);
        intent.putExtra(HealthNewsActivity.EXTRA_MESSAGE, "https://health-news.example/" + path);
        mContext.startActivity(intent);
    }
}
