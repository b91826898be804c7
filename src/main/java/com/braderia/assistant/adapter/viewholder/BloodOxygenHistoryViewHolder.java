/*
 * Holds the two TextViews of a blood oxygen history row. They are looked up once when the row is
 * created, so the adapter can fill them on every bind without searching the layout again.
 */
package com.braderia.assistant.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;

/**
 * A blood oxygen history row: the date and the reading.
 */
public class BloodOxygenHistoryViewHolder extends RecyclerView.ViewHolder {

    public final TextView date;
    public final TextView bloodOxygen;

    public BloodOxygenHistoryViewHolder(View itemView) {
        super(itemView);
        date = itemView.findViewById(R.id.row_date);
        bloodOxygen = itemView.findViewById(R.id.row_value);
    }
}
