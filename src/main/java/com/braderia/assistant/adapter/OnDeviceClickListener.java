package com.braderia.assistant.adapter;

import android.view.View;

import com.braderia.assistant.model.ZanaDevice;

/**
 * Receives a click on a device row's view with the view's id, the device and the row's position.
 */
public interface OnDeviceClickListener {

    void onDeviceClick(View view, int viewId, ZanaDevice device, int position);
}
