/*
 * Shows BlueExamDetectPreviewActivity.DetectPreviewItem rows in the item_detect_preview_black_list
 * layout; BaseQuickAdapter calls convert for each row, and convert delegates to bindPreviewItem.
 */
package com.garrolia.dkw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.usercenter.BlueExamDetectPreviewActivity;

public class DetectPreviewAdapter extends BaseQuickAdapter<BlueExamDetectPreviewActivity.DetectPreviewItem, BaseViewHolder> {

    public DetectPreviewAdapter() {
        super(R.layout.item_detect_preview_black_list);
    }

    protected void bindPreviewItem(BaseViewHolder holder, BlueExamDetectPreviewActivity.DetectPreviewItem item) {
        // Value goes in the top text view and label in the bottom one; a subclass can override
        // this mapping while convert stays unchanged.
        holder.setText(R.id.item_detect_black_tv_top, item.value);
        holder.setText(R.id.item_detect_black_tv_bottom, item.label);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BlueExamDetectPreviewActivity.DetectPreviewItem o) {
        bindPreviewItem(baseViewHolder, o);
    }
}
