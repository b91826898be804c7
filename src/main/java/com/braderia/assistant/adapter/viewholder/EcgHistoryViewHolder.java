package com.braderia.assistant.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.adapter.OnGenericItemClickListener;
import com.braderia.assistant.persistent.db.Ecg;

/**
 * An ECG history row: date, time and duration of the recording. A tap on the row reports its recording.
 */
public class EcgHistoryViewHolder extends RecyclerView.ViewHolder {

    public final TextView txtDate;
    public final TextView txtTime;
    public final TextView txtDuration;

    public EcgHistoryViewHolder(View itemView) {
        super(itemView);
        txtDate = itemView.findViewById(R.id.row_date);
        txtTime = itemView.findViewById(R.id.row_time);
        txtDuration = itemView.findViewById(R.id.row_duration);
    }

    /** Makes a tap on the row report this ecg record to the listener. */
    public void bind(final Ecg ecg, final OnGenericItemClickListener listener) {
        itemView.setOnClickListener(v -> listener.onItemClick(ecg));
    }
}
