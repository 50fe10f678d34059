/*
 * Fills the top tab strip from a loan entity's zone product list, passing config value 91 to
 * HomeViewBinder.
 */
package com.garrolia.dkw.adapter.home;

import android.content.Context;
import android.widget.LinearLayout;

import com.duofan.hbg.R;
import com.garrolia.core.base.ItemDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.entity.HomeLoanEntity;
import com.garrolia.dkw.util.HomeViewBinder;

public class HomeCateAdapter extends ItemDelegate<HomeLoanEntity> {

    @Override
    public int getViewType() {
        return R.layout.home_item_cates;
    }

    @Override
    public void bind(ViewHolder holder, HomeLoanEntity homeLoanEntity) {
        LinearLayout lltop = holder.getView(R.id.ll_top_tabs);
        // A null entity or an empty list skips binding, so the strip keeps whatever it showed
        // before.
        if (homeLoanEntity != null && !CollectionUtils.isNullOrEmpty(homeLoanEntity.zoneProductList)) {
            Context context = holder.itemView.getContext();
            HomeViewBinder binder = new HomeViewBinder();
            binder.bindTopTabs(context, AppApplication.getInstance().getConfigValue(91), lltop, homeLoanEntity.zoneProductList);
        }
    }
}
