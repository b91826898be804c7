/*
 * Shows step history rows with each entry's date and step count, reading from a list held by
 * reference.
 */
package com.braderia.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.adapter.viewholder.StepsViewHolder;
import com.braderia.assistant.persistent.db.Steps;

import java.util.ArrayList;

public class StepsAdapter extends RecyclerView.Adapter<StepsViewHolder> {

    private ArrayList<Steps> steps;

    public StepsAdapter(ArrayList<Steps> steps) {
        this.steps = steps;
    }

    @Override
    public StepsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_steps_history, parent, false);
        return new StepsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StepsViewHolder holder, int position) {
        Steps st = steps.get(position);
        holder.date.setText(st.getHistoryDateString());
        // String.valueOf turns the count into text; passing a plain int to setText would pick the
        // overload that takes a string resource id.
        holder.totalSteps.setText(String.valueOf(st.getSteps()));
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }
}
