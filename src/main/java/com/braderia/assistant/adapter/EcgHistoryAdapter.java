/*
 * Lists stored ECG recordings in a RecyclerView with date, time and duration. Each row also gets
 * its recording and the shared click listener through the view holder's bind. The list and
 * listener come from the constructor, and the list is read by reference on every bind and count.
 */
package com.braderia.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.adapter.viewholder.EcgHistoryViewHolder;
import com.braderia.assistant.persistent.db.Ecg;

import java.util.ArrayList;

public class EcgHistoryAdapter extends RecyclerView.Adapter<EcgHistoryViewHolder> {
    
    private final OnGenericItemClickListener listener;
    private ArrayList<Ecg> ecgs;

    public EcgHistoryAdapter(ArrayList<Ecg> ecgs, OnGenericItemClickListener listener){
        super();
        this.ecgs = ecgs;
        this.listener = listener;
    }

    @NonNull
    @Override
    public EcgHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_ecg_measurement, parent, false);
        return new EcgHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EcgHistoryViewHolder holder, int position) {
        Ecg ecg = this.ecgs.get(position);
        holder.txtDate.setText(ecg.getDateString());
        holder.txtTime.setText(ecg.getTimeString());
        // The duration is divided by 1000 before display, so a value of 30000 shows as 30.
        holder.txtDuration.setText(String.valueOf(ecg.getDuration()/1000));

        // bind runs on every bind, so a recycled holder is given the current recording and the
        // listener along with its new text.
        holder.bind(ecg, this.listener);
    }

    @Override
    public int getItemCount() {
        return this.ecgs.size();
    }
}
