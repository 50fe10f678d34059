/*
 * Shows repayment schedule rows through BaseQuickAdapter using the item_calculate_result layout.
 * convert forwards each row to bindRepayment, which writes the period label and the payment,
 * principal and interest of one RepaymentItem.
 */
package com.garrolia.dkw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.CalculateResultActivity;

public class CalculateAdapter extends BaseQuickAdapter<CalculateResultActivity.RepaymentItem, BaseViewHolder> {

    public CalculateAdapter() {
        super(R.layout.item_calculate_result);
    }

    protected void bindRepayment(BaseViewHolder helper, CalculateResultActivity.RepaymentItem item) {
        // The period is the layout position plus one, so the first row reads 第1期.
        helper.setText(R.id.item_calculate_result_tv_number, "第" + (helper.getLayoutPosition() + 1) + "期");
        // Amounts are shown in their default string form with no rounding or formatting.
        helper.setText(R.id.item_calculate_result_tv_monthy_pay, "" + item.payment);
        helper.setText(R.id.item_calculate_result_tv_ben, "" + item.principal);
        helper.setText(R.id.item_calculate_result_tv_interest, "" + item.interest);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CalculateResultActivity.RepaymentItem repaymentItem) {
        bindRepayment(baseViewHolder, repaymentItem);
    }
}
