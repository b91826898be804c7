/*
 * Lists stored weight measurements, one row per entry showing its date, time and weight as text.
 * The adapter reads the list passed to its constructor directly, so removeItem deletes from that
 * same list object.
 */
package com.braderia.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.adapter.viewholder.WeightHistoryViewHolder;
import com.braderia.assistant.persistent.db.Weight;

import java.util.ArrayList;

public class WeightHistoryAdapter extends RecyclerView.Adapter<WeightHistoryViewHolder> {
    private ArrayList<Weight> weights;

    public WeightHistoryAdapter(ArrayList<Weight> weights) {
        this.weights = weights;
    }

    @Override
    public WeightHistoryViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_weight_measurement, parent, false);

        return new WeightHistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WeightHistoryViewHolder holder, int position) {
        final Weight item = weights.get(position);
        holder.measDate.setText(item.getDateString());
        holder.measTime.setText(item.getTimeString());
        // Whatever getWeight returns is turned into text with String.valueOf, with no unit or
        // number format applied.
        holder.weight.setText(String.valueOf(item.getWeight()));

    }

    @Override
    public int getItemCount() {
        return weights.size();
    }

    /**
     * The list is changed before notifyItemRemoved so the RecyclerView sees the reduced size;
     * position must be within 0..size-1 or ArrayList.remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        weights.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
    }

    public void restoreItem(Weight item, int position) {
    }
}
