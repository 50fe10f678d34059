/*
 * Binds GoodsEntity items into rows inflated from holder_goods_classification_right. The
 * base-class hooks createItemViewHolder and bindItemView forward to the goods-specific create and
 * bind methods, which use the inherited inflater and currentItem. Each bound row shows the title,
 * the market price after a "¥" sign and the first image, and gets a click listener. That listener
 * reports the row's position to an optional OnItemClickListener, which is set through
 * setOnItemClickListener and read at tap time.
 */
package com.example.market.marketpackage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.market.R;
import com.example.market.marketpackage.entity.GoodsEntity;
import com.example.market.utils.ImageLoader;
import com.example.market.utils.ViewUtils;

public class HomeAdapter extends BaseRecyclerAdapterMT<RecyclerView.ViewHolder, GoodsEntity> {
    /**
     * Callback for row taps; it receives the position the row had when it was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private HomeAdapter.OnItemClickListener itemClickListener2;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createGoodsViewHolder(parent, viewType);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder returns a GoodsViewHolder for every view
        // type.
        bindGoodsViewHolder((GoodsViewHolder) holder, position);
    }

    public void setOnItemClickListener(HomeAdapter.OnItemClickListener listener) {
        itemClickListener2 = listener;
    }

    public HomeAdapter.GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.holder_goods_classification_right,
                parent, false);
        return new HomeAdapter.GoodsViewHolder(convertView);
    }

    public void bindGoodsViewHolder(HomeAdapter.GoodsViewHolder holder, final int position) {
        // The item comes from the inherited currentItem field, not from an index lookup by
        // position.
        GoodsEntity item = currentItem;
        ViewUtils.setText(holder.titleView,
                item.getTitle());

        // The amount string is concatenated as it is, so "99.00" shows "¥99.00" and a null amount
        // shows "¥null".
        ViewUtils.setText(holder.priceView,
                "¥" + item.getMarketAmount());
        // A null image string replaces any earlier load with the no-image drawable.
        if (item.getImg() != null) {
            // the first of the comma-separated image URLs is shown
            ImageLoader.loadFitCenter(item.getImg().split(",")[0], holder.imageView,
                    R.drawable.iv_no_image);
        } else {
            ImageLoader.loadFitCenter(null, holder.imageView, R.drawable.iv_no_image);
        }
        // Each rebind of a recycled row sets a new listener, replacing the old one, so the
        // captured position follows the latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, a tap does nothing.
                if (null != itemClickListener2) {
                    itemClickListener2.onItemClick(position);
                }
            }
        });
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView priceView;

        GoodsViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_goods);
            titleView = (TextView) view.findViewById(R.id.tv_name);
            priceView = (TextView) view.findViewById(R.id.tv_money);
        }
    }
}
