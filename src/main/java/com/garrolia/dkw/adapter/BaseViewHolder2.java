/*
 * Abstract row holder that keeps its view and stores itself in the view's tag, so adapters can
 * fetch it back on recycle; subclasses implement bind.
 */
package com.garrolia.dkw.adapter;

import android.view.View;

public abstract class BaseViewHolder2<T> {

    private View view;

    public BaseViewHolder2(View view) {
        this.view = view;
        this.view.setTag(this);
    }

    public View getView() {
        return view;
    }

    public <T extends View> T findViewById(int id) {
        if (view == null) return null;

        return (T) view.findViewById(id);
    }

    protected abstract void bind(T objGetViewFrom, int position);
}
