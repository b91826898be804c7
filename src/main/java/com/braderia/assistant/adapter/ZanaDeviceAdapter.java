/*
 * Shows devices as cards with a title, a description, MAC text and a drawable picked by name. Each
 * holder has two clickable children, the connect control and the info card. A click on either goes
 * through the holder's onClick to this adapter's onItemClick, which passes the view, its id and
 * the device at that position to the outer listener. The view id tells the listener which control
 * was hit. The list can be replaced with setZanaDevices or emptied with clearDevices, and both
 * redraw every row.
 */
package com.braderia.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.model.ZanaDevice;

import java.util.ArrayList;

public class ZanaDeviceAdapter extends RecyclerView.Adapter<ZanaDeviceAdapter.ZDViewHolder> implements OnItemClickListener {

    private final static String TAG = ZanaDeviceAdapter.class.getName();
    private final Context mContext;
    private int mExpandedPosition = -1;
    private ArrayList<ZanaDevice> zanaDeviceArrayList;
    private OnDeviceClickListener onDeviceClickListener;

    public ZanaDeviceAdapter(Context context, ArrayList<ZanaDevice> zanaDeviceArrayList, OnDeviceClickListener onDeviceClickListener) {
        this.zanaDeviceArrayList = zanaDeviceArrayList;
        mContext = context;
        this.onDeviceClickListener = onDeviceClickListener;
    }

    @Override
    public ZanaDeviceAdapter.ZDViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_zana_device, viewGroup, false);
        return new ZDViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ZanaDeviceAdapter.ZDViewHolder holder, final int position) {
        final ZanaDevice item = zanaDeviceArrayList.get(position);
        holder.title.setText(item.getTitle());
        holder.description.setText(item.getDescription());
        holder.macTxt.setText(item.getMacAddress());
        // The drawable is looked up at run time by the name in item.getImage(), so that name must
        // exist as a drawable in this package.
        holder.image.setImageResource(mContext.getResources().getIdentifier(item.getImage(), "drawable", mContext.getPackageName()));
        holder.setOnItemClickListener(this);
    }

    @Override
    public int getItemCount() {
        return zanaDeviceArrayList.size();
    }

    @Override
    public void onItemClick(View view, int buttonId, int position) {
        if (onDeviceClickListener != null) {
            onDeviceClickListener.onDeviceClick(view, buttonId, zanaDeviceArrayList.get(position), position);
        }
    }

    /**
     * Clears the list object itself, which is the one the caller passed in, so the caller's list
     * is emptied too.
     */
    public void clearDevices() {
        zanaDeviceArrayList.clear();
        notifyDataSetChanged();
    }

    /**
     * position must be within 0..size-1, or ArrayList.remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        zanaDeviceArrayList.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Takes the new list by reference in place of the old one and redraws all rows.
     */
    public void setZanaDevices(ArrayList<ZanaDevice> zanaDevices) {
        this.zanaDeviceArrayList = zanaDevices;
        notifyDataSetChanged();
    }

    public class ZDViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title, connectToDevice, description, macTxt;
        CardView cardDeviceInfo;
        public ImageView image;

        private OnItemClickListener onItemClickListener;

        ZDViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_device_title);
            connectToDevice = itemView.findViewById(R.id.connect_to_device);
            // The connect control and the info card both use this holder as their click listener;
            // the row view itself gets none, so taps elsewhere on the row are not reported.
            connectToDevice.setOnClickListener(this);
            description = itemView.findViewById(R.id.txt_device_description);
            macTxt = itemView.findViewById(R.id.txt_mac);

            cardDeviceInfo = itemView.findViewById(R.id.card_device_info);
            cardDeviceInfo.setOnClickListener(this);
            image = itemView.findViewById(R.id.img_zana_watch);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // view.getId() is R.id.connect_to_device or R.id.card_device_info, the only two
                // views given this listener, so the receiver can branch on it.
                onItemClickListener.onItemClick(view, view.getId(), getAdapterPosition());
            }
        }

        void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

    }
}
