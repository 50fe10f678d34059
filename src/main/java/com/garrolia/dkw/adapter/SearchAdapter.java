/*
 * Fills search result rows through BaseQuickAdapter. Each item is cast to a loan product entity,
 * and its product name is written into the row's text view.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.LoanProductListBean;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter {

    public SearchAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void convertProduct(BaseViewHolder helper, LoanProductListBean.ProductEntity data) {
        // An empty name clears whatever text the recycled row already held.
        if(!TextUtils.isEmpty(data.productName)){
            helper.setText(R.id.tv_identity,data.productName);//产品名称
        } else {
            helper.setText(R.id.tv_identity, "");
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // Every item in the list must be a ProductEntity, or this cast throws ClassCastException.
        convertProduct(holder, (LoanProductListBean.ProductEntity) o);
    }
}
