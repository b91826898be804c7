package com.braderia.assistant.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.adapter.OnGenericItemClickListener;
import com.braderia.assistant.persistent.db.Sleep;

/**
 * A sleep history row: the night's date and its total sleep. A tap on the row reports its record.
 */
public class SleepViewHolder extends RecyclerView.ViewHolder {

    public final TextView date;
    public final TextView totalSleep;

    public SleepViewHolder(View itemView) {
        super(itemView);
        date = itemView.findViewById(R.id.row_date);
        totalSleep = itemView.findViewById(R.id.row_value);
    }

    /** Makes a tap on the row report this sleep record to the listener. */
    public void bind(final Sleep sleep, final OnGenericItemClickListener listener) {
        itemView.setOnClickListener(v -> listener.onItemClick(sleep));
    }
}
