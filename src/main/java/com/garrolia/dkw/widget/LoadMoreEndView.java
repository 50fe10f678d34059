package com.garrolia.dkw.widget;

import android.text.Html;

import com.chad.library.adapter.base.BaseViewHolder;
import com.duofan.hbg.R;
import com.example.market.utils.MtLoadMoreView;

/**
 * Home list footer; at the end of the list it tells how many more products are not shown.
 */
public class LoadMoreEndView extends MtLoadMoreView {
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        if (count > 0) {
            holder.setText(R.id.load_more_tv_load_end,
                    Html.fromHtml(holder.itemView.getContext().getString(R.string.home_product_list_more, count)));
        }
    }
}
