/*
 * Shows stored blood oxygen readings in a RecyclerView, one row per list entry, each showing the
 * reading's date string and its blood oxygen value. The constructor keeps the list by reference
 * and reads it directly on every bind and count. Changes to it therefore appear only after the
 * caller notifies the adapter.
 */
package com.braderia.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.adapter.viewholder.BloodOxygenHistoryViewHolder;
import com.braderia.assistant.persistent.db.BloodOxygen;

import java.util.ArrayList;

public class BloodOxygenHistoryAdapter extends RecyclerView.Adapter<BloodOxygenHistoryViewHolder> {

    private ArrayList<BloodOxygen> bloodOxygens;

    public BloodOxygenHistoryAdapter(ArrayList<BloodOxygen> bloodOxygens) {
        super();
        this.bloodOxygens = bloodOxygens;
    }

    @NonNull
    @Override
    public BloodOxygenHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_blood_oxygen_history, parent, false);
        return new BloodOxygenHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BloodOxygenHistoryViewHolder holder, int position) {
        BloodOxygen bloodOxygen = this.bloodOxygens.get(position);
        holder.date.setText(bloodOxygen.getDateString());
        // The reading goes into the holder's bloodOxygen view. String.valueOf turns it into text; a
        // raw int passed to setText would instead be looked up as a string resource id.
        holder.bloodOxygen.setText(String.valueOf(bloodOxygen.getBloodOxygen()));
    }

    @Override
    public int getItemCount() {
        return this.bloodOxygens.size();
    }
}
