/*
 * Callbacks for an item's click and long click, given parent, item view, data and position.
 */
package com.garrolia.dkw.activity.bbs.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
