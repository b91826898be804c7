package com.braderia.assistant.adapter;

import android.view.View;

/**
 * Receives a row click with its position and an operation code.
 */
interface OnItemClickListener {
    void onItemClick(View view, int position, int operation);
}
