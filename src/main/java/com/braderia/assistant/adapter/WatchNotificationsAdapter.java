/*
 * Shows a list of watch notification settings, each row holding a name, a drawable found by name,
 * and an on/off switch. Tapping a row and flipping its switch both end in the holder's onClick.
 * For the switch, the item's active flag is updated first and then a row tap is simulated. From
 * onClick, this adapter's onItemClick passes the item at that position to the outer listener. The
 * list is held by reference, so active flags written here are seen by whoever supplied the list.
 */
package com.braderia.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.model.SettingsWatchNotification;

import java.util.List;

public class WatchNotificationsAdapter extends RecyclerView.Adapter<WatchNotificationsAdapter.NotificationViewHolder> implements OnItemClickListener {

    private final Context mContext;
    private OnSettingNotificationClickListener onSettingNotificationClickListener;
    /**
     * Shared with the caller; the switch listener writes isActive back into these same objects.
     */
    private List<SettingsWatchNotification> itemsArrayList;

    public WatchNotificationsAdapter(Context context, List<SettingsWatchNotification> itemsArrayList, OnSettingNotificationClickListener onSettingNotificationClickListener) {
        this.itemsArrayList = itemsArrayList;
        mContext = context;
        this.onSettingNotificationClickListener = onSettingNotificationClickListener;
    }

    @Override
    public WatchNotificationsAdapter.NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notification_item, viewGroup, false);
        return new WatchNotificationsAdapter.NotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(WatchNotificationsAdapter.NotificationViewHolder holder, final int position) {
        final SettingsWatchNotification item = itemsArrayList.get(position);
        holder.title.setText(item.getName());
        // getIdentifier resolves the drawable at run time from the name string in item.getImage(),
        // so that string must be a drawable name in this app's package.
        holder.image.setImageResource(mContext.getResources().getIdentifier(item.getImage(), "drawable", mContext.getPackageName()));
        // A recycled row still holds the previous binding's listener and state: the listener is
        // dropped before setChecked, and this binding's listener is attached after it, so setting
        // the initial state fires none.
        holder.mSwitch.setOnCheckedChangeListener(null);
        holder.mSwitch.setChecked(item.isActive());
        holder.mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                item.setActive(true);
            } else {
                item.setActive(false);
            }
            // performClick sends the toggle through the row's OnClickListener, so the outer
            // listener hears of it via onItemClick with the row view's id as buttonId.
            holder.itemView.performClick();
        });
        // Each bind points the holder back at this adapter; until the first bind the holder has no
        // listener and its clicks are dropped.
        holder.setOnItemClickListener(this);
    }

    @Override
    public int getItemCount() {
        return itemsArrayList.size();
    }

    /**
     * Only swaps the reference; nothing is notified here, so rows show the new list when the
     * RecyclerView next rebinds or is told of a change.
     */
    public void setData(List<SettingsWatchNotification> itemsArrayList) {
        this.itemsArrayList = itemsArrayList;
    }

    @Override
    public void onItemClick(View view, int buttonId, int position) {
        if (onSettingNotificationClickListener != null) {
            onSettingNotificationClickListener.onNotificationClick(view, buttonId, itemsArrayList.get(position), position);
        }
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener onItemClickListener;
        TextView title;
        ImageView image;
        Switch mSwitch;

        NotificationViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_device_title);
            image = itemView.findViewById(R.id.img_zana_watch);
            mSwitch = itemView.findViewById(R.id.switch_item_notifications);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // Uses the holder's current adapter position rather than the position seen at bind
                // time, so the index is looked up at the moment of the click.
                onItemClickListener.onItemClick(view, view.getId(), getAdapterPosition());
            }
        }

        void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

    }
}
