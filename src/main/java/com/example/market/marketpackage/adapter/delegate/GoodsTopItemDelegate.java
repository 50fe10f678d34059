/*
 * Binds the top header row whose layout, holder_home_top, also serves as the delegate's view type.
 * Each bind looks up five LinearLayout blocks by id and gives each a fresh click listener.
 */
package com.example.market.marketpackage.adapter.delegate;

import android.view.View;
import android.widget.LinearLayout;

import com.example.market.R;
import com.example.market.marketpackage.entity.GoodsTopEntity;
import com.garrolia.core.base.ItemDelegate;
import com.garrolia.core.base.ViewHolder;

public class GoodsTopItemDelegate extends ItemDelegate<GoodsTopEntity> {
    @Override
    public void bind(final ViewHolder viewHolder, final GoodsTopEntity data) {
        // Each lookup must find its id in the layout; a null result would make the
        // setOnClickListener call below throw a NullPointerException.
        LinearLayout ll_one = (LinearLayout) viewHolder.itemView.findViewById(R.id.ll_one);
        LinearLayout ll_two = (LinearLayout) viewHolder.itemView
                .findViewById(R.id.ll_two);
        LinearLayout ll_three = (LinearLayout) viewHolder.itemView
                .findViewById(R.id.ll_three);
        LinearLayout ll_four = (LinearLayout) viewHolder.itemView
                .findViewById(R.id.ll_four);
        LinearLayout ll_five = (LinearLayout) viewHolder.itemView
                .findViewById(R.id.ll_five);
        // Setting a listener replaces any listener this recycled view got in an earlier bind, so
        // listeners do not pile up.
        ll_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ll_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ll_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ll_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ll_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The layout resource id is returned as the view type, so it differs from any delegate that
     * returns a different layout id.
     */
    @Override
    public int getViewType() {
        return R.layout.holder_home_top;
    }
}
