/*
 * Binds LoanZoneBean rows into the item_fuck_mid_list layout for BaseQuickAdapter; convert
 * forwards each row to bindLoanZone, which fills the logo, product name and maximum amount.
 */
package com.garrolia.dkw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.LoanZoneBean;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.widget.radius.RadiusImageView;

public class FuckMidListAdapter extends BaseQuickAdapter<LoanZoneBean,BaseViewHolder> {

    public FuckMidListAdapter() {
        super(R.layout.item_fuck_mid_list);
    }


    protected void bindLoanZone(BaseViewHolder holder,  final LoanZoneBean loanZoneBean) {
        if (loanZoneBean != null) {
            RadiusImageView imageView=holder.getView(R.id.item_fuck_mid_list_iv_logo);
            ImageLoader.loadResizedImage(loanZoneBean.getProductImg(), imageView, R.drawable.imgbg_defalut);
            holder.setText(R.id.item_fuck_mid_list_tv_name,loanZoneBean.getProductName());
            // The maximum gets the 元 suffix by string concatenation, so a value of 5000 shows as
            // 5000元.
            holder.setText(R.id.item_fuck_mid_list_tv_max,loanZoneBean.getLoanRangeMax()+"元");
        }else{
            // For a null bean only the message view is set to the masked text; logo, name and
            // maximum keep their previous content.
            holder.setText(R.id.item_fuck_mid_list_tv_message,"****");
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LoanZoneBean loanZoneBean) {
        bindLoanZone(baseViewHolder,loanZoneBean);
    }
}
