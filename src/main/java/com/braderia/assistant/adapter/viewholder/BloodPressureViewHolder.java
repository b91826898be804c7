/*
 * Holds the four TextViews of a blood pressure history row. They are found once when the row view
 * is created and then reused each time the adapter binds a new measurement to it.
 */
package com.braderia.assistant.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;

/**
 * A blood pressure history row: date, time, systolic and diastolic value.
 */
public class BloodPressureViewHolder extends RecyclerView.ViewHolder {

    public final TextView date;
    public final TextView time;
    /**
     * The systolic and diastolic fields show the two values of one measurement, in that order.
     */
    public final TextView sys;
    public final TextView dia;

    public BloodPressureViewHolder(View itemView) {
        super(itemView);
        date = itemView.findViewById(R.id.row_date);
        time = itemView.findViewById(R.id.row_time);
        sys = itemView.findViewById(R.id.row_sys);
        dia = itemView.findViewById(R.id.row_dia);
    }
}
