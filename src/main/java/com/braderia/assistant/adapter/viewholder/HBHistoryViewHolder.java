/*
 * Holds the four TextViews of a heart rate history row: a status label next to the date, time and
 * value. They are looked up once per row view and refilled by the adapter for each measurement
 * bound to it.
 */
package com.braderia.assistant.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;

/**
 * A heart rate history row: the reading's state, date, time and heart rate.
 */
public class HBHistoryViewHolder extends RecyclerView.ViewHolder {

    public final TextView measStatus;
    public final TextView measDate;
    public final TextView measTime;
    public final TextView measHeartRate;

    public HBHistoryViewHolder(View itemView) {
        super(itemView);
        measStatus = itemView.findViewById(R.id.row_status);
        measDate = itemView.findViewById(R.id.row_date);
        measTime = itemView.findViewById(R.id.row_time);
        measHeartRate = itemView.findViewById(R.id.row_value);
    }
}
