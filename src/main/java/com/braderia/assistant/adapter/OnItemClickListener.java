package com.braderia.assistant.adapter;

import android.view.View;

/**
 * Receives a click on a row's view with the view's id and the row's position.
 */
interface OnItemClickListener {
    void onItemClick(View view, int viewId, int position);
}
