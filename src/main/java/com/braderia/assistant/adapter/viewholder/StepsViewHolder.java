/*
 * Holds the date and step-count TextViews of one steps history row. They are found once when the
 * view is created and reused on each bind.
 */
package com.braderia.assistant.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;

/**
 * A steps history row: the day and its step count.
 */
public class StepsViewHolder extends RecyclerView.ViewHolder {

    public final TextView date;
    public final TextView totalSteps;

    public StepsViewHolder(View itemView) {
        super(itemView);
        date = itemView.findViewById(R.id.row_date);
        totalSteps = itemView.findViewById(R.id.row_value);
    }
}
