/*
 * Sizes a list row to the status bar height and colours it to serve as the status bar background,
 * then sets the window's status bar font through ImmersionBar.
 */
package com.garrolia.dkw.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;
import com.duofan.hbg.R;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.core.base.ItemDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.dkw.entity.ModuleStatusBar;

public class StatusBarAdapter extends ItemDelegate<ModuleStatusBar> {

    @Override
    public int getViewType() {
        return R.layout.module_style_status_bar;
    }

    @Override
    public void bind(ViewHolder holder, ModuleStatusBar data) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The height is reset on each bind, so a recycled row always matches the bar.
        layoutParams.height = BarUtils.getStatusBarHeight();
        // An mType of 2 uses the top background colour; every other value uses white.
        holder.itemView.setBackgroundResource(data.mType == 2 ? R.color.color_top_bg : R.color.white);
        Context context = holder.itemView.getContext();
        if (context instanceof Activity) {
            ImmersionBar.with((Activity) context)
                    .statusBarDarkFont(data.mType == 1, 0.2f)
                    .init();
        }
    }
}
