/*
 * Shows sleep history rows, each with its date and its total sleep as hours and minutes, and hands
 * each entry and the click listener to the row's holder through bind. The list is held by
 * reference and read by position.
 */
package com.braderia.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.adapter.viewholder.SleepViewHolder;
import com.braderia.assistant.persistent.db.Sleep;
import com.braderia.assistant.utilities.Utils;

import java.util.ArrayList;

public class SleepAdapter extends RecyclerView.Adapter<SleepViewHolder> {

    private ArrayList<Sleep> sleepList;
    private final OnGenericItemClickListener listener;

    public SleepAdapter(ArrayList<Sleep> sleepList, OnGenericItemClickListener listener) {
        this.sleepList = sleepList;
        this.listener = listener;
    }

    @Override
    public SleepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sleep_history, parent, false);
        return new SleepViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SleepViewHolder holder, int position) {
        Sleep sleep = sleepList.get(position);
        holder.date.setText(sleep.getHistoryDateString());

        // intValue drops any fraction of the total before Utils.convertMinutesToHours formats it
        // as text.
        String hrMin = Utils.convertMinutesToHours(sleep.getTotalSleep().intValue());
        holder.totalSleep.setText(hrMin);

        holder.bind(sleepList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return sleepList.size();
    }
}
