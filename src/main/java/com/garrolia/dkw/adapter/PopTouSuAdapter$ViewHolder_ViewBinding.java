/*
 * Connects the single tv_val field of a PopTouSuAdapter.ViewHolder to its TextView in a row, and
 * clears it on unbind. The lookup throws if the id is missing or the view is not a TextView. A
 * second unbind throws because target is already null.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class PopTouSuAdapter$ViewHolder_ViewBinding<T extends PopTouSuAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PopTouSuAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_val = Utils.findRequiredViewAsType(source, R.id.tv_val, "field 'tv_val'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_val = null;

        this.target = null;
    }
}
