/*
 * Lists releases as cards, each with a nested vertical list of its issues, and lets one card at a
 * time expand to show that list. mExpandedPosition holds the open row, or -1 for none. A tap
 * updates it and asks for the old and new rows to be rebound. Binding turns it into the nested
 * list's visibility and the row's activated state. Each holder owns an issue list shared with its
 * ReleaseIssueAdapter, refilled from the release on every bind.
 */
package com.braderia.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.model.releases.Release;
import com.braderia.assistant.model.releases.ReleaseIssues;

import java.util.ArrayList;

public class ReleasesAdapter extends RecyclerView.Adapter<ReleasesAdapter.ReleaseViewHolder> {

    private static final String TAG = ReleasesAdapter.class.getName();
    private final ArrayList<Release> releases;
    private final Context mContext;
    /**
     * -1 means no row is expanded; there is only one slot, so at most one row is open.
     */
    private int mExpandedPosition = -1;

    public ReleasesAdapter(Context context, ArrayList<Release> list) {

        this.releases=list;
        this.mContext=context;
    }


    public class ReleaseViewHolder extends RecyclerView.ViewHolder   {

        public TextView title;
        public TextView description;
        ArrayList<ReleaseIssues> itemList;
        private RecyclerView cardIssuesRecycler;
        private ReleaseIssueAdapter releaseIssueAdapter;

        public ReleaseViewHolder(View view) {

            super(view);

            this.itemList = new ArrayList<ReleaseIssues>();

            // onBindViewHolder replaces this listener on the same view, so after binding, taps go
            // to the listener set there.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                Release release = releases.get(getAdapterPosition());
                }
            });

            title = view.findViewById(R.id.release_title);
            description = view.findViewById(R.id.release_description);
            cardIssuesRecycler = itemView.findViewById(R.id.reclycler_release_issues);
            cardIssuesRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            releaseIssueAdapter = new ReleaseIssueAdapter(mContext, itemList);
            cardIssuesRecycler.setAdapter(releaseIssueAdapter);
        }



    }

    @Override
    public ReleaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.release_item_card_view, parent, false);
        return new ReleaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReleaseViewHolder holder, final int position) {
        // With row 2 expanded, binding row 2 shows its issues and marks it activated, and every
        // other row binds collapsed.
        final boolean isExpanded = position == mExpandedPosition;
        holder.cardIssuesRecycler.setVisibility(isExpanded?View.VISIBLE:View.GONE);

        holder.itemView.setActivated(isExpanded);
        // A new listener is set on each bind so that it captures this bind's position and expanded
        // state.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the expanded row collapses it; tapping another expands it and redraws
                // the previously expanded row closed.
                if (mExpandedPosition >= 0) {
                    notifyItemChanged(mExpandedPosition);
                }
                // With row 2 open and row 5 tapped, row 2 is rebound closed, mExpandedPosition
                // becomes 5 and row 5 is rebound open; tapping row 5 again sets it back to -1.
                mExpandedPosition = isExpanded ? -1 : position;
                notifyItemChanged(position);
            }
        });

        Release item = releases.get(position);
        holder.title.setText(item.getTitle());
        holder.description.setText(item.getDescription());
        // The list is refilled on every bind, empty for a release with no issues, so a recycled
        // holder shows no other release's issues.
        holder.itemList.clear();
        for(ReleaseIssues issue: item.getReleaseIssues()) {
            holder.itemList.add(issue);
        }

        // The issue adapter already holds this list, so setData returns without refreshing, and
        // the notify call below redraws the issues.
        holder.releaseIssueAdapter.setData(holder.itemList);
        holder.releaseIssueAdapter.setRowIndex(position);
        holder.releaseIssueAdapter.notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {

        return releases.size();
    }


}
