/*
 * Feeds a RecyclerView with plan product rows, each showing a product name and a rounded image.
 * onCreateViewHolder and onBindViewHolder forward to createItemView and bindItem. When a row is
 * created it is measured at its natural size and that height is passed to the listener. The
 * listener also receives each tap with the position and its item.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duofan.hbg.R;
import com.garrolia.dkw.entity.BBSItemDetailBean;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BBSPlanAdapter extends RecyclerView.Adapter {
    private Context context = null;
    private LayoutInflater inflater;

    private List<BBSItemDetailBean> items = new ArrayList<BBSItemDetailBean>();

    private boolean heightMeasured = false;
    private int itemHeight;

    /**
     * Supplied by the constructor and called without a null check, for both height reports and
     * taps.
     */
    private PlanItemListener listener;

    public BBSPlanAdapter(Context context, PlanItemListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.listener = listener;
    }

    public MyViewHolder createItemView(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_bbsdetail_plan, parent, false);
        if (!heightMeasured) {
            // A spec of 0 is MeasureSpec UNSPECIFIED with size 0, so the measured height is the
            // row's own wrap height.
            itemView.measure(0, 0);
            this.itemHeight = itemView.getMeasuredHeight();
            listener.onHeightMeasured(this.itemHeight);
        }
        return new MyViewHolder(itemView);
    }

    public void bindItem(MyViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time, but items.get reads the list as it stands
                // when the tap happens.
                listener.onItemClick(position, items.get(position));
            }
        });
        TextViewUtils.setText(holder.tv_content, items.get(position).productName);
        ImageLoader.loadRoundedImage(items.get(position).productImg, holder.mImageView, R.drawable.imgbg_defalut);
    }

    public void setItems(List<BBSItemDetailBean> items) {
        // Items are copied into the adapter's own list, so later changes to the caller's list do
        // not show; a null argument makes addAll throw.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    /**
     * Row holder whose image and text fields ButterKnife fills from the inflated row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        ImageView mImageView;
        @BindView(R.id.tv_content)
        TextView tv_content;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Callback for row taps and for the measured row height.
     */
    public interface PlanItemListener {
        void onItemClick(int position, BBSItemDetailBean item);

        void onHeightMeasured(int height);
    }
}
