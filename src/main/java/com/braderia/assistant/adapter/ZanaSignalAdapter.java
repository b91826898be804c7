/*
 * Shows health signal cards, each with a title, a last date, a value with its metric and an icon.
 * Optional parts are a colour, an activity icon, a goal and a horizontal strip of extra values,
 * and each is switched on only when the item has data for it. Tapping a card starts an activity
 * whose class is named by a string in the item and loaded by reflection. Each holder owns a nested
 * RecyclerView with its own ZanaSignalAdditionalAdapter, built over a list that belongs to that
 * holder, and binding refills that list in place.
 */
package com.braderia.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.model.signals.ZanaSignal;
import com.braderia.assistant.model.signals.ZanaSignalAdditional;

import java.util.ArrayList;

public class ZanaSignalAdapter extends RecyclerView.Adapter<ZanaSignalAdapter.ZSViewHolder> {

    private final static String TAG = ZanaSignalAdapter.class.getName();
    private final Context mContext;
    /**
     * Final, so the adapter always reads the list object given to the constructor; any change has
     * to be made to that list in place.
     */
    private final ArrayList<ZanaSignal> zanaSignalArrayList;

    public ZanaSignalAdapter(Context context, ArrayList<ZanaSignal> zanaSignalArrayList) {
        this.zanaSignalArrayList = zanaSignalArrayList;
        mContext = context;
    }

    @Override
    public ZanaSignalAdapter.ZSViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_zana_signal, viewGroup, false);
        return new ZSViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ZanaSignalAdapter.ZSViewHolder holder, final int position) {

        final ZanaSignal item = zanaSignalArrayList.get(position);
        // The click lambda captures this bind's item, so a tap opens the activity of the item the
        // card was last bound to.
        holder.itemView.setOnClickListener(v -> {
            Log.i(TAG, item.getActivity() + " was clicked");
            openActivity(item.getActivity(), mContext);
        });

        holder.title.setText(item.getTitle());
        holder.lastDate.setText(item.getLastDate());
        holder.image.setImageResource(mContext.getResources().getIdentifier(item.getImage(), "drawable", mContext.getPackageName()));
        holder.signalValue.setText(item.getValue());
        holder.signalMetric.setText(item.getMetric());

        // An empty colour string keeps the layout's default. Color.parseColor accepts forms such
        // as "#RRGGBB" and throws IllegalArgumentException on strings it does not know, which the
        // catch logs before moving on. A recycled holder gets the layout's colours back first.
        holder.signalValue.setTextColor(holder.valueColors);
        if (!item.getColor().isEmpty()) {
            try {
                holder.signalValue.setTextColor(Color.parseColor(item.getColor()));
            } catch (Exception e) {
                Log.e(TAG, "Could not set color on signals " + e.getLocalizedMessage());
            }
        }

        // A recycled holder keeps what its last item showed, so the optional parts are hidden, as
        // inflated, before this item's are shown.
        holder.activityIcon.setVisibility(View.GONE);
        if (!item.getActivityIcon().isEmpty()) {
            try {
                // The icon is made visible only after its resource is set; an exception skips
                // setVisibility and leaves the icon hidden.
                holder.activityIcon.setImageResource(mContext.getResources().getIdentifier(item.getActivityIcon(), "drawable", mContext.getPackageName()));
                holder.activityIcon.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e(TAG, "Could not set activity icon on signals " + e.getLocalizedMessage());
            }
        }

        holder.goalLayout.setVisibility(View.GONE);
        if (!item.getGoal().isEmpty()) {
            try {
                holder.goalLayout.setVisibility(View.VISIBLE);
                holder.goalValue.setText(item.getGoal());
            } catch (Exception e) {
                Log.e(TAG, "Could not set activity icon on signals " + e.getLocalizedMessage());
            }
        }

        // The holder's list is the same object the nested adapter was built with, so clearing and
        // refilling it changes what the strip shows. For example, an item with two additionals
        // leaves two entries and the nested count becomes 2, and an item with none leaves the
        // strip empty. setData then receives that same reference, so its identity check skips its
        // own notify call, and the change is announced after it.
        holder.separator.setVisibility(View.GONE);
        holder.signalAdditionalsList.clear();
        if (item.getAdditional().size() > 0) {
            holder.separator.setVisibility(View.VISIBLE);
            holder.signalAdditionalsList.addAll(item.getAdditional());
            holder.zanaSignalAdditionalAdapter.setData(holder.signalAdditionalsList);
        }
        holder.zanaSignalAdditionalAdapter.notifyDataSetChanged();

    }

    /**
     * className must be a fully qualified class name that Class.forName can load, and the class
     * must be startable as an activity from the given context.
     */
    private void openActivity(String className, Context context) {
        try {
            Class<?> clazzActivity = Class.forName(className);
            Intent intent = new Intent(context, clazzActivity);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            Toast.makeText(context, "A configuration errored occurred", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Class was not found" + e.getLocalizedMessage());
        } catch (Exception e) {
            Toast.makeText(context, "An error occurred and stored", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Could not open this class. Error occurred" + e.getLocalizedMessage());
        }
    }

    @Override
    public int getItemCount() {
        return zanaSignalArrayList.size();
    }

    public class ZSViewHolder extends RecyclerView.ViewHolder {

        public TextView title, lastDate, signalMetric, signalValue, goalValue;
        public ImageView image, activityIcon;
        public LinearLayout goalLayout;
        public CardView cardItem;
        public View separator;
        private final ColorStateList valueColors;
        private RecyclerView cardSignalAdditionalRecycler;
        ArrayList<ZanaSignalAdditional> signalAdditionalsList = new ArrayList<>();
        private ZanaSignalAdditionalAdapter zanaSignalAdditionalAdapter;

        public ZSViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_signal_title);
            lastDate = itemView.findViewById(R.id.txt_signal_last_date);
            signalMetric = itemView.findViewById(R.id.txt_signal_metric);
            signalValue = itemView.findViewById(R.id.txt_signal_value);
            valueColors = signalValue.getTextColors();
            image = itemView.findViewById(R.id.img_heart_signal);
            activityIcon = itemView.findViewById(R.id.img_activity);
            goalValue = itemView.findViewById(R.id.txt_goal_value);
            goalLayout = itemView.findViewById(R.id.layout_goal);

            cardItem = itemView.findViewById(R.id.card_zana_signal);
            separator = itemView.findViewById(R.id.view_separator);

            cardSignalAdditionalRecycler = itemView.findViewById(R.id.rec_signals_additional);
            // Horizontal so the extra values sit side by side; the nested adapter sizes each cell
            // to a third of this strip's width.
            cardSignalAdditionalRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            // The nested adapter and signalAdditionalsList live as long as the holder and are
            // reused across every bind of it.
            zanaSignalAdditionalAdapter = new ZanaSignalAdditionalAdapter(mContext, signalAdditionalsList);
            cardSignalAdditionalRecycler.setAdapter(zanaSignalAdditionalAdapter);
        }
    }
}
