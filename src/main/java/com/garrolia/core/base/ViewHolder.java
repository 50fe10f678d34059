/*
 * Quick-adapter view holder with a typed TextView lookup and an optional back-reference to an
 * adapter, which stays null unless setAdapter is called.
 */
package com.garrolia.core.base;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * {@link BaseAdapter} 的默认 ViewHolder
 */
public class ViewHolder extends BaseViewHolder {
    private BaseAdapter adapter;

    public ViewHolder(View view) {
        super(view);
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }
}
