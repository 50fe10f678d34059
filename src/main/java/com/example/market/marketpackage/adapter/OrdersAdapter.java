/*
 * Binds OrderListEntity items into rows of orders_recyclerview_item, with the base-class create
 * and bind hooks forwarded to order-specific methods. Each row shows the order id, title, quantity
 * and pay amount, and loads the first of the comma-separated images. Its pay button starts
 * ActPayOrder with an amount string, reading the inherited context and dataList when tapped. Text
 * fields are filled from the inherited currentItem during bind.
 */
package com.example.market.marketpackage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.market.R;
import com.example.market.marketpackage.activity.ActPayOrder;
import com.example.market.marketpackage.entity.OrderListEntity;
import com.example.market.utils.ImageLoader;
import com.example.market.utils.ViewUtils;

public class OrdersAdapter extends BaseRecyclerAdapterMT<RecyclerView.ViewHolder, OrderListEntity> {


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent, viewType);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder builds an OrderViewHolder for every view
        // type.
        bindOrderViewHolder((OrderViewHolder) holder, position);
    }

    public OrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.orders_recyclerview_item,
                parent, false);
        return new OrderViewHolder(convertView);
    }

    public void bindOrderViewHolder(OrderViewHolder holder, final int position) {
        ViewUtils.setText(holder.orderNumView, currentItem.getId());
        ViewUtils.setText(holder.nameView, currentItem.getTitle());
        ViewUtils.setText(holder.numView, currentItem.getNum() + "");
        // The quantity is shown with a multiplication sign, so num 3 displays "×3".
        ViewUtils.setText(holder.numView, "×" + currentItem.getNum());
        // The double is turned to text by concatenation, so 12.5 shows "¥12.5" and 20 shows
        // "¥20.0".
        ViewUtils.setText(holder.priceView, "¥" + currentItem.getPayAmount());

        if (currentItem.getImg() != null) {
            // For "a.jpg,b.jpg" element 0 is "a.jpg"; a string made only of commas splits to an
            // empty array, and the length check then skips loading.
            String[] split = currentItem.getImg().split(",");
            if (split != null && split.length > 0) {
                ImageLoader.load(split[0], holder.imageView);
            }
        } else {
            ImageLoader.load(null, holder.imageView);
        }

        holder.payView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is read from dataList at tap time using the bound position, and 5.00
                // is added, so a payAmount of 12.5 passes "17.5".
                ActPayOrder.start(context, (dataList.get(position).getPayAmount() + 5.00) + "");
            }
        });
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView orderNumView;
        TextView nameView;
        TextView sizeView;
        TextView colorView;
        TextView priceView;
        TextView payView;
        TextView cancelView;
        TextView numView;


        OrderViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.order_img);
            orderNumView = (TextView) view.findViewById(R.id.order_tv_ordernum);
            nameView = (TextView) view.findViewById(R.id.order_tv_name);
            sizeView = (TextView) view.findViewById(R.id.order_tv_size);
            colorView = (TextView) view.findViewById(R.id.order_tv_color);
            priceView = (TextView) view.findViewById(R.id.order_tv_price);
            payView = (TextView) view.findViewById(R.id.order_tv_pay);
            cancelView = (TextView) view.findViewById(R.id.order_tv_cancle);
            numView = (TextView) view.findViewById(R.id.order_tv_num);

        }
    }


}
