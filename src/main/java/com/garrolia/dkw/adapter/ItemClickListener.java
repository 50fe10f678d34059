/*
 * Generic row-tap callback that hands over the row's item, the tapped view and its position.
 */
package com.garrolia.dkw.adapter;

import android.view.View;

public interface ItemClickListener<T> {

    /**
     * 点击事件
     */
    void onItemClick(T t, View view, int position);
}
