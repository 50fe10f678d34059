/*
 * Shows each ProductEntity's productName in send_note_to_text and styles it by its onClicked flag.
 * convert casts the item and passes it to bindItem, which sets the text and logs the flag.
 * bindItem then picks one of two background and text-colour pairs.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.ProductEntity;
import com.garrolia.dkw.util.LogUtil2;

import java.util.List;

public class PublishProductMoreAdapter extends BaseQuickAdapter {

    public PublishProductMoreAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Items must be ProductEntity instances, or the cast throws.
        bindItem(holder, (ProductEntity) item);
    }

    protected void bindItem(BaseViewHolder holder, ProductEntity mProductEntity) {
        holder.setText(R.id.send_note_to_text, mProductEntity.productName);
        LogUtil2.log("PublishProductMoreAdapter=="+mProductEntity.onClicked);
        // Both branches set the background and the text colour, so a recycled row always takes the
        // style of its current flag.
        if(mProductEntity.onClicked) {
            holder.setBackgroundRes(R.id.send_note_to_text, R.drawable.shape_rectcorner_color_356bfe_1px);
            holder.setTextColor(R.id.send_note_to_text,holder.itemView.getContext().getResources().getColor(R.color.color_356BFE));
        } else {
            holder.setBackgroundRes(R.id.send_note_to_text, R.drawable.shape_rectcorner_color_d8d8d8);
            holder.setTextColor(R.id.send_note_to_text,holder.itemView.getContext().getResources().getColor(R.color.color_323232));
        }
    }
}
