/*
 * Order tab showing just the layout_no_order layout, with an empty initViews, so it never requests
 * or lists any orders.
 */
package com.example.market.marketpackage.fragment;

import android.view.View;

import com.example.market.R;
import com.example.market.base.PagerFragmentMT;

public class OrdersFragmentToRev extends PagerFragmentMT {

    private int pageIndex = 1;



    @Override
    protected int getLayoutId() {

        return R.layout.layout_no_order;
    }


    @Override
    protected void initViews(View view) {


    }

}
