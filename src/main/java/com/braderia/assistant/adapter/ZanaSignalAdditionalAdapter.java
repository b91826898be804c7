/*
 * Fills the horizontal strip of extra values inside a signal card. Each cell shows a value, its
 * metric and an icon found by drawable name, and the value text can be coloured. Cells are sized
 * to a third of the strip's measured width, and setData replaces the list only when handed a
 * different object.
 */
package com.braderia.assistant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.model.signals.ZanaSignalAdditional;

import java.util.ArrayList;
import java.util.List;

public class ZanaSignalAdditionalAdapter extends RecyclerView.Adapter<ZanaSignalAdditionalAdapter.MyViewHolder> {

    private final static String TAG = ZanaSignalAdditionalAdapter.class.getName();
    private List<ZanaSignalAdditional> itemList;
    private Context mContext;

    public ZanaSignalAdditionalAdapter(Context context, ArrayList<ZanaSignalAdditional> itemList) {
        mContext = context;
        this.itemList = itemList;
    }

    @Override
    public ZanaSignalAdditionalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zana_signal_additional, parent, false);
        // Each cell takes a third of the parent's measured width: a 900 px strip gives 300 px
        // cells, so three show at once and any more scroll sideways. Integer division drops the
        // remainder, so 1000 px gives 333 px.
        view.getLayoutParams().width = parent.getMeasuredWidth()/3;
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ZanaSignalAdditional item = itemList.get(position);
        holder.title.setText(item.getValue());
        holder.metric.setText(item.getMetric());
        // Same run-time drawable lookup by name as the main card, here using item.getIcon().
        holder.image.setImageResource(mContext.getResources().getIdentifier(item.getIcon(), "drawable", mContext.getPackageName()));

        // An empty colour keeps the default text colour; an unparseable one is logged and the
        // default stays.
        if (!item.getColor().isEmpty()) {
            try {
                holder.title.setTextColor(Color.parseColor(item.getColor()));
            } catch (Exception e) {
                Log.e(TAG, "Could not set color on signals " + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Compares references, not contents: passing the list already held does nothing, so in-place
     * changes to that list are not announced from here.
     */
    public void setData(ArrayList<ZanaSignalAdditional> itemList) {
        if (this.itemList != itemList) {
            this.itemList = itemList;
            notifyDataSetChanged();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, metric;
        public ImageView image;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_signal_value);
            metric = view.findViewById(R.id.txt_signal_metric);
            image = view.findViewById(R.id.img_signal_additional);
        }
    }


}
