/*
 * Turns a list row into a spacer as tall as the status bar and styles it from the item's mType.
 * mType 2 gives the top background color and any other value gives white. mType 1 also asks
 * ImmersionBar for a dark status-bar font, so mType 1 is white with dark text and mType 2 is
 * colored with light text.
 */
package com.example.market.marketpackage.adapter.delegate;

import android.app.Activity;
import android.content.Context;

import com.example.market.R;
import com.example.market.marketpackage.entity.ModuleStatusBarMT;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.core.base.ItemDelegate;
import com.garrolia.core.base.ViewHolder;

public class StatusBarItemDelegate extends ItemDelegate<ModuleStatusBarMT> {
    @Override
    public void bind(ViewHolder viewHolder, ModuleStatusBarMT data) {
        // The height is written straight into the existing layout params, so the view must already
        // have params when bind runs.
        viewHolder.itemView.getLayoutParams().height = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
        viewHolder.itemView.setBackgroundResource(data.mType == 2
                ? R.color.color_top_bg : R.color.white);
        Context context = viewHolder.itemView.getContext();
        // ImmersionBar needs an Activity; when the view's context is not one, such as a wrapped
        // context, the status bar styling is skipped and only height and background are set.
        if (context instanceof Activity) {
            ImmersionBar.with(((Activity) context))
                    .statusBarDarkFont(data.mType == 1, 0.2f)
                    .init();
        }
    }

    @Override
    public int getViewType() {
        return R.layout.module_style_status_bar_mt;
    }
}
