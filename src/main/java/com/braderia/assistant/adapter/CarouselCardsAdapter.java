/*
 * Fills carousel cards with an item's title, summary and image, and opens the item's link in the
 * in-app full-screen web view when any of those three views is tapped. Titles and summaries pass
 * through an HTML parser and are shown as plain text. Images load through Glide, with the app logo
 * as placeholder and error image. setData swaps the item list but redraws only when a different
 * list object is given.
 */
package com.braderia.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.util.Log;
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
import com.braderia.assistant.model.Item;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class CarouselCardsAdapter extends RecyclerView.Adapter<CarouselCardsAdapter.MyViewHolder> {
    private static final String TAG = CarouselCardsAdapter.class.getName();

    private Context mContext;
    private List<Item> itemList;
    private int mRowIndex = -1;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView title, description;
        public ImageView image;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.medical_content_title);
            title.setOnClickListener(this);
            description = view.findViewById(R.id.medical_content_description);
            description.setOnClickListener(this);
            image = view.findViewById(R.id.medical_content_image);
            image.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // The adapter position is read at click time so the tapped card maps to the item it
            // currently shows; a card waiting for its relayout has none and opens nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            Item current = itemList.get(getAdapterPosition());
            openWebPage(current.getURI(), view);
        }
    }


    public CarouselCardsAdapter(Context mContext, List<Item> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.carousel_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Item item = itemList.get(position);
        holder.title.setText(getParsedHtml(item.getTitle()));
        holder.description.setText(getParsedHtml(item.getSummary()));
        // Tags the card's root view with the position it is bound to, which is refreshed on each
        // rebind.
        holder.itemView.setTag(position);
        // These options are applied as defaults for this Glide request. A missing or failing image
        // URL then shows the logo instead of a blank view or an image left over from a recycled
        // card.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.zana_logo_bg);
        options.error(R.drawable.zana_logo_bg);
        Glide.with(mContext).applyDefaultRequestOptions(options).load(item.getImageUrl()).into(holder.image);



    }

    /**
     * Html.fromHtml turns markup and entities into styled text, and toString drops the styling;
     * for example "<b>Flu</b> &amp; colds" becomes "Flu & colds". From API 24 the flagged overload
     * is used, and null input gives an empty string.
     */
    private String getParsedHtml(String htmlText) {
        if (htmlText != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY).toString();
            } else {
                return Html.fromHtml(htmlText).toString();
            }
        }
        return "";
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setData(ArrayList<Item> medicalContents) {
        // Compares by reference. Passing the same list object again, even after changing its
        // contents, skips notifyDataSetChanged.
        if (this.itemList != medicalContents) {
            this.itemList = medicalContents;
            notifyDataSetChanged();
        }
    }


    public void setRowIndex(int index) {
        mRowIndex = index;
    }

    public void openWebPage(String url, View v) {
        Intent intent = null;
        try {
            URI uri = new URI(url);
            url = uri.toString().replaceFirst("^http://", "https://");

            // The rewritten URL goes to FullscreenWebViewActivity under
            // HealthNewsActivity.EXTRA_MESSAGE, and the activity starts only if the intent
            // resolves.
            intent = new Intent(mContext, FullscreenWebViewActivity.class);
            if (intent.resolveActivity(v.getContext().getPackageManager()) != null) {
                intent.putExtra(HealthNewsActivity.EXTRA_MESSAGE, url);
                v.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }
}
