/*
 * Shows the goods for a category as tiles with the first image, the title and the market price.
 * Image taps are reported by position to an OnClassificationItemClickListener. It also supplies a
 * span lookup that gives every item the same fixed span for a GridLayoutManager.
 */
package com.example.market.marketpackage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.market.R;
import com.example.market.marketpackage.entity.GoodsEntity;
import com.example.market.marketpackage.holder.GoodsClassificationRightHolder;
import com.example.market.utils.ImageLoader;

import java.util.List;

public class GoodsClassificationRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Shared by reference with the caller through getItems.
     */
    private List<GoodsEntity> items;
    LayoutInflater inflater;
    private OnClassificationItemClickListener listener;

    public GoodsClassificationRightAdapter(Context context, List<GoodsEntity> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public List<GoodsEntity> getItems() {
        return items;
    }

    private final ItemSpanSizeLookup spanSizeLookup = new ItemSpanSizeLookup();


    /**
     * Returns SPAN_COUNT for every position. With a 15-span grid each item fills a whole row; with
     * a 30-span grid each item fills half a row.
     */
    private class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return SPAN_COUNT;
        }
    }

    private static final int SPAN_COUNT = 15;

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        GoodsClassificationRightHolder holder3 = (GoodsClassificationRightHolder) holder;
        // img can hold several URLs separated by commas, and only the first is loaded. Example:
        // "a.jpg,b.jpg" shows a.jpg.
        if (items.get(position).getImg() != null) {
            //加载图片
            ImageLoader.loadFitCenter(items.get(position).getImg().split(",")[0], holder3.goodsImage, R.drawable.iv_no_image);
        } else {
            // Passing null makes the loader show the iv_no_image placeholder.
            ImageLoader.loadFitCenter(null, holder3.goodsImage, R.drawable.iv_no_image);
        }
        holder3.nameText.setText(items.get(position).getTitle());
        // The market amount is shown as it comes from the entity, prefixed with the currency sign.
        holder3.moneyText.setText("¥" + items.get(position).getMarketAmount());
        // Only the image is clickable, and the position passed on is the one captured at the last
        // bind.
        holder3.goodsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_goods_classification_right, parent, false);
        return new GoodsClassificationRightHolder(view);
    }

    public void setOnClassificationItemClickListener(OnClassificationItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnClassificationItemClickListener {
        void onItemClick(int position);
    }
}
