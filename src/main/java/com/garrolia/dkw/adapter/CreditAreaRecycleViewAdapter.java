/*
 * Binds CreditAreaEntity rows for BaseQuickAdapter: convert forwards each row to bindEntity, which
 * does nothing here, so a subclass must override bindEntity to fill the row view.
 */
package com.garrolia.dkw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.dkw.entity.CreditAreaEntity;

public class CreditAreaRecycleViewAdapter extends BaseQuickAdapter<CreditAreaEntity, BaseViewHolder> {

    protected CreditAreaRecycleViewAdapter() {
        super(0);
    }

    protected void bindEntity(BaseViewHolder holder, final CreditAreaEntity entity) {
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CreditAreaEntity o) {
        bindEntity(baseViewHolder, o);
    }


}
