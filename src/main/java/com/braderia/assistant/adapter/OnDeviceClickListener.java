package com.braderia.assistant.adapter;

import android.view.View;

import com.braderia.assistant.model.ZanaDevice;

/**
 * Receives a device row click with its position and an operation code chosen by the caller.
 */
public interface OnDeviceClickListener {

    void onDeviceClick(View view, int position, ZanaDevice dev, int operation);
}
