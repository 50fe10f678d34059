/*
 * Variant of GroupedListAdapter that turns footers off explicitly: the footer layout is 0,
 * hasFooter is false, and footer binding does nothing, so each group shows only its header and
 * product rows.
 */
package com.garrolia.dkw.widget.stickyheaderlist;

import android.content.Context;

import com.garrolia.dkw.activity.preview.bean.LastBean;

public class NoFooterAdapter extends GroupedListAdapter {

    public NoFooterAdapter(Context context, LastBean data) {
        super(context, data);
    }

    @Override
    public int getFooterLayout(int i) {
        return 0;
    }

    @Override
    public boolean hasFooter(int i) {
        return false;
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int i) {

    }
}
