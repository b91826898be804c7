/*
 * Lists a release's issues as cards with title, description and an icon loaded by Glide. The list
 * is held by reference and can be replaced with setData, which refreshes only when a different
 * list object is given. ReleasesAdapter creates one of these for each release row and refills the
 * shared list on every bind.
 */
package com.braderia.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.braderia.assistant.R;
import com.braderia.assistant.model.releases.ReleaseIssues;

import java.util.ArrayList;
import java.util.List;

public class ReleaseIssueAdapter extends RecyclerView.Adapter<ReleaseIssueAdapter.MyViewHolder> {

    private static final String TAG = ReleaseIssueAdapter.class.getName();
    private int mRowIndex = -1;
    private Context mContext;
    /**
     * Shared by reference with the caller; ReleasesAdapter passes its holder's list and refills it
     * in place.
     */
    private List<ReleaseIssues> itemList;

    public ReleaseIssueAdapter (Context context, List<ReleaseIssues> list) {
        this.mContext = context;
        this.itemList= list;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView description;
        public ImageView image;

        public MyViewHolder (View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ReleaseIssues issue = itemList.get(getAdapterPosition());
                }
            });

            title = view.findViewById(R.id.release_issue_title);
            description = view.findViewById(R.id.release_issue_description);
            image = view.findViewById(R.id.release_issue_thumbnail);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.release_item_issue_card_view, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ReleaseIssues item = itemList.get(position);
        holder.title.setText(item.getTitle());
        holder.description.setText(item.getDescription());

        holder.itemView.setTag(position);

        // The logo drawable is shown while the icon loads and stays if the load fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.zana_logo_bg);
        requestOptions.error(R.drawable.zana_logo_bg);

        // applyDefaultRequestOptions changes the defaults of the RequestManager that Glide.with
        // returns for this context, so these options also apply to other loads made through it.
        Glide.with(mContext)
                .applyDefaultRequestOptions(requestOptions)
                .load(item.getIcon())
                .into(holder.image);

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setRowIndex(int index) {
        mRowIndex = index;
    }

    /**
     * Giving the same list does nothing, which is why ReleasesAdapter calls notifyDataSetChanged
     * after calling this.
     */
    public void setData(ArrayList<ReleaseIssues> data) {
        // Only replace and refresh when a different list is given
        if(this.itemList != data) {
            this.itemList = data;
            this.notifyDataSetChanged();
        }
    }
}
