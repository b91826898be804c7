/*
 * Shows Bluetooth device records by name in a RecyclerView and opens a device's address as a link
 * when its row is tapped. The list starts null and is supplied later through setDevices, which
 * replaces it and redraws all rows; until then the count is zero. Each view holder's click
 * listener looks up its device by adapter position at click time and passes the address to
 * openWebPage. openWebPage starts a viewing activity only if one can handle it.
 */
package com.braderia.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.persistent.db.BluetoothDevice;

import java.util.List;

public class BluetoothDeviceAdapter extends RecyclerView.Adapter<BluetoothDeviceAdapter.BlueToothViewHolder> {
    private static final String TAG = "BluetoothDeviceAdapter";

    public class BlueToothViewHolder extends RecyclerView.ViewHolder {
        TextView blueToothName;
        TextView blueToothAddress;

        public BlueToothViewHolder(View itemView, int viewType) {
            super(itemView);
            Context context = itemView.getContext();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, so the device matches
                    // the row's current place in the list; a row awaiting its next layout after
                    // setDevices has none yet, and its tap is dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    BluetoothDevice device = mBluetoothDevices.get(getAdapterPosition());
                   openWebPage(device.getAddress(),v);
                }
            });
            blueToothName = itemView.findViewById(R.id.device_name);
        }
    }

    private final LayoutInflater mInflater;
    /**
     * Held by reference, not copied. It is null until setDevices is first called, which is why
     * getItemCount and onBindViewHolder both check for null.
     */
    private List<BluetoothDevice> mBluetoothDevices; // Cached copy of devices
    private final RecyclerView.RecycledViewPool viewPool;

    public BluetoothDeviceAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        viewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public BlueToothViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item, parent, false);
        return new BlueToothViewHolder(v, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        final BluetoothDevice blueToothDevice = mBluetoothDevices.get(position);
        return 0;
    }


    @Override
    public void onBindViewHolder(BlueToothViewHolder holder, int position) {

        if (mBluetoothDevices != null) {
            BluetoothDevice current = mBluetoothDevices.get(position);
            holder.blueToothName.setText(current.getName());
        } else {
            // Covers the case of data not being ready yet.
            holder.blueToothName.setText("No Word");
        }
    }

    public void setDevices(List<BluetoothDevice> devices) {
        // Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound;
        // passing null empties the view.
        mBluetoothDevices = devices;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mBluetoothDevices != null)
            return mBluetoothDevices.size();
        return 0;
    }

    public void openWebPage(String url,View v) {
        // The address is parsed as-is into a Uri and sent with ACTION_VIEW. When resolveActivity
        // returns null, no installed app handles it and the tap does nothing.
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(v.getContext().getPackageManager()) != null) {
            v.getContext().startActivity(intent);
        }
    }
}
