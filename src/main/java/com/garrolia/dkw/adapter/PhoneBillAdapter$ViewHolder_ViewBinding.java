/*
 * Connects the three TextView fields of a PhoneBillAdapter.ViewHolder to the children of a bill
 * page, and clears them again. The ButterKnife.bind call in PhoneBillAdapter.instantiateItem runs
 * the constructor, which throws if any id is missing or of another class. unbind resets the same
 * three fields and the stored holder.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public final class PhoneBillAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    private PhoneBillAdapter.ViewHolder holder;

    @UiThread
    public PhoneBillAdapter$ViewHolder_ViewBinding(PhoneBillAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.textView_phone_num = Utils.findRequiredViewAsType(source, R.id.textView_phone_num, "field 'textView_phone_num'", TextView.class);
        holder.textView_phone_time = Utils.findRequiredViewAsType(source, R.id.textView_phone_time, "field 'textView_phone_time'", TextView.class);
        holder.textView_phone_money = Utils.findRequiredViewAsType(source, R.id.textView_phone_money, "field 'textView_phone_money'", TextView.class);
    }

    @Override
    public void unbind() {
        PhoneBillAdapter.ViewHolder holder = this.holder;
        // Calling unbind twice throws, since the first call already cleared the holder.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        holder.textView_phone_num = null;
        holder.textView_phone_time = null;
        holder.textView_phone_money = null;

        this.holder = null;
    }
}
