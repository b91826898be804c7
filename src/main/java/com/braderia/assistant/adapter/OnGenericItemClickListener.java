/*
 * Callback that receives the clicked item as an untyped object.
 */
package com.braderia.assistant.adapter;

public interface OnGenericItemClickListener {
    void onItemClick(Object item);
}
