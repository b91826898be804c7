/*
 * Holds the date, time and weight TextViews of one weight history row. They are looked up once per
 * row view, so the adapter only sets text on each bind.
 */
package com.braderia.assistant.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;

/**
 * A weight history row: date, time and weight.
 */
public class WeightHistoryViewHolder extends RecyclerView.ViewHolder {

    public final TextView measDate;
    public final TextView measTime;
    public final TextView weight;

    public WeightHistoryViewHolder(View itemView) {
        super(itemView);
        measDate = itemView.findViewById(R.id.row_date);
        measTime = itemView.findViewById(R.id.row_time);
        weight = itemView.findViewById(R.id.row_value);
    }
}
