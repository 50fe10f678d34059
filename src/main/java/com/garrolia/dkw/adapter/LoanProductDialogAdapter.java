/*
 * Shows filter labels in a dialog list and highlights the row matching selectedCode: blue text on
 * a grey background for the match, dark text on white for the rest. setSelectedCode changes the
 * selection and can redraw the list at once.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.entity.PopLabelBean;

import java.util.List;

public class LoanProductDialogAdapter extends RecyclerAdapter<PopLabelBean.ProductTagBean> {

    private String selectedCode;

    public LoanProductDialogAdapter(Context context, List<PopLabelBean.ProductTagBean> list) {
        super(context, list);
    }

    @Override
    public int getContentCount() {
        // Despite its name, this returns the layout resource id for one row.
        return R.layout.item_loanproduct_dialog_layout;
    }

    @Override
    public void bindItem(ViewHolder holder, final PopLabelBean.ProductTagBean entity, final int position) {
        super.bindItem(holder, entity, position);
        TextView tvText = (TextView) holder.findView(R.id.tv_text);
        tvText.setText(entity.labelName);

        // A row is highlighted in three cases: no selection and an empty labelCode; a selection
        // equal to labelCode; or no selection and the label named "全部贷款产品". With selectedCode
        // null, both a row with labelCode "" and that named row are highlighted.
        if ((TextUtils.isEmpty(selectedCode) && TextUtils.isEmpty(entity.labelCode)) ||
                (!TextUtils.isEmpty(selectedCode) && entity.labelCode.equals(selectedCode))
                || (TextUtils.isEmpty(selectedCode) && entity.labelName.equals("全部贷款产品"))) {
            tvText.setTextColor(context.getResources().getColor(R.color.color_356BFE));
            tvText.setBackgroundResource(R.color.color_f8f8f8);
        } else {
            tvText.setTextColor(context.getResources().getColor(R.color.color_323232));
            tvText.setBackgroundResource(R.color.white);
        }
    }

    /**
     * With isNotify false, only the stored code changes, and rows show it the next time they are
     * bound.
     */
    public void setSelectedCode(boolean isNotify, String selectedCode) {
        this.selectedCode = selectedCode;
        if (isNotify)
            notifyDataSetChanged();
    }

}
