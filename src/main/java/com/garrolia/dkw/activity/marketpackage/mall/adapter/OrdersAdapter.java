/*
 * Adapter for an order list whose rows are inflated from orders_recyclerview_item and held in a
 * ViewHolder that binds its image and text views through ButterKnife. The base class's
 * createHolder and bindHolder hooks forward to typed item methods.
 */
package com.garrolia.dkw.activity.marketpackage.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duofan.hbg.R;
import com.garrolia.dkw.widget.recyclerview.BaseRecyclerAdapter;

public class OrdersAdapter extends BaseRecyclerAdapter{

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Passing false lets the parent supply layout params without attaching the row, because
        // RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.orders_recyclerview_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder,int i){

    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder h, int position) {
        // The cast holds because createHolder in this class builds every holder through
        // createItemHolder.
        bindItem((ViewHolder)h,position);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_img) ImageView order_img;
        @BindView(R.id.order_tv_ordernum) TextView order_tv_ordernum;
        @BindView(R.id.order_tv_name) TextView order_tv_name;
        @BindView(R.id.order_tv_size) TextView order_tv_size;
        @BindView(R.id.order_tv_color) TextView order_tv_color;
        @BindView(R.id.order_tv_price) TextView order_tv_price;
        @BindView(R.id.order_tv_pay) TextView order_tv_pay;
        @BindView(R.id.order_tv_cancle) TextView order_tv_cancle;


        ViewHolder(View v) {
            super(v);
            // Fills the annotated fields. They are package-visible so that the generated binding
            // class in the same package can assign them.
            ButterKnife.bind(this, itemView);
        }
    }
}
