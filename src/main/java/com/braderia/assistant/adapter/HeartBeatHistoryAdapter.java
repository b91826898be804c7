/*
 * Lists stored heart beat measurements in a RecyclerView, one row per entry, showing state, date,
 * time and heart rate. The constructor keeps the list by reference and reads it on every bind and
 * count. Changes to the list need a notify call from the caller before they appear.
 */
package com.braderia.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.adapter.viewholder.HBHistoryViewHolder;
import com.braderia.assistant.persistent.db.HeartBeat;

import java.util.ArrayList;

public class HeartBeatHistoryAdapter extends RecyclerView.Adapter<HBHistoryViewHolder> {
    private ArrayList<HeartBeat> heartBeats;

    public HeartBeatHistoryAdapter(ArrayList<HeartBeat> heartBeats){
        super();
        this.heartBeats = heartBeats;
    }

    @NonNull
    @Override
    public HBHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_measurement, parent, false);
        return new HBHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HBHistoryViewHolder holder, int position) {
        HeartBeat heartBeat = this.heartBeats.get(position);

        // The state value goes straight to setText, while the heart rate below is turned into text
        // with String.valueOf so it is shown as a number rather than looked up as a resource id.
        holder.measStatus.setText(heartBeat.getState());
        holder.measDate.setText(heartBeat.getDateString());
        holder.measTime.setText(heartBeat.getTimeString());
        holder.measHeartRate.setText(String.valueOf(heartBeat.getHeartRate()));
    }

    @Override
    public int getItemCount() {
        return this.heartBeats.size();
    }
}
