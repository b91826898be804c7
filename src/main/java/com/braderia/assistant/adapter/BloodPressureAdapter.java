/*
 * Lists stored blood pressure readings in a RecyclerView, one row per entry, with date, time and
 * the two pressure values. The constructor keeps the list by reference and reads it on every bind
 * and count. The caller must notify the adapter after changing the list, and a null list fails at
 * the first getItemCount.
 */
package com.braderia.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.adapter.viewholder.BloodPressureViewHolder;
import com.braderia.assistant.persistent.db.BloodPressure;

import java.util.ArrayList;

public class BloodPressureAdapter extends RecyclerView.Adapter<BloodPressureViewHolder> {
    private ArrayList<BloodPressure> bloodPressures;

    public BloodPressureAdapter(ArrayList<BloodPressure> bloodPressures){
        super();
        this.bloodPressures = bloodPressures;
    }

    @NonNull
    @Override
    public BloodPressureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_blood_history, parent, false);
        return new BloodPressureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BloodPressureViewHolder holder, int position) {
        BloodPressure bloodPressure = this.bloodPressures.get(position);

        holder.date.setText(bloodPressure.getDateString());
        holder.time.setText(bloodPressure.getTimeString());
        // Both pressure numbers go through String.valueOf, so setText shows them as text rather
        // than resolving them as resource ids; getDystolic feeds the dia view.
        holder.sys.setText(String.valueOf(bloodPressure.getSystolic()));
        holder.dia.setText(String.valueOf(bloodPressure.getDystolic()));
    }

    @Override
    public int getItemCount() {
        return this.bloodPressures.size();
    }
}
