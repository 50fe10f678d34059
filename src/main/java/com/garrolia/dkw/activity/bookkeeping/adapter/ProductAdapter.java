/*
 * Renders recommended loan products as rows and passes taps to an OnItemClickListener. Row views
 * come from the nested ViewHolder, whose fields are bound from the row layout. bindItem reads the
 * displayed item from currentItem, and a tap passes getData().get(position) to the listener. A tap
 * sends logged-out users to login, ignores rapid repeats, and otherwise records a tracking event
 * before notifying the listener.
 */
package com.garrolia.dkw.activity.bookkeeping.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.callback.LoginCallback;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.widget.recyclerview.BaseRecyclerAdapter;

public class ProductAdapter extends BaseRecyclerAdapter {
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    }

    /**
     * Inflates the row against the parent without attaching it, so the row gets the parent's
     * layout params and RecyclerView can add the view itself.
     */
    public ViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.home_recycler_item_loan_style1, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever returns this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(ViewHolder holder, final int position) {
        TextViewUtils.setVisibleOrInvisible(holder.mNewIv, ((ProductMsgEntity) currentItem).isNew());

        ImageLoader.loadResizedImage(((ProductMsgEntity) currentItem).productImg, holder.mLogoIv, 0);
        TextViewUtils.setTextOrHide(holder.mNameTv, ((ProductMsgEntity) currentItem).productName);
        // HTML text in recommendReasonColor takes priority, then plain recommendReason. Otherwise
        // the text is cleared so a recycled row does not keep the previous product's description.
        if (!TextUtils.isEmpty(((ProductMsgEntity) currentItem).recommendReasonColor)) {
            holder.mDescTv.setText(Html.fromHtml(((ProductMsgEntity) currentItem).recommendReasonColor));
        } else if (!TextUtils.isEmpty(((ProductMsgEntity) currentItem).recommendReason)) {
            holder.mDescTv.setText(((ProductMsgEntity) currentItem).recommendReason);
        } else {
            holder.mDescTv.setText("");
        }
        // loanRangeMax is joined into the string as is, so a null value would appear as the text
        // "null".
        TextViewUtils.setTextOrHide(holder.mMaxLimitTv, "最高" + ((ProductMsgEntity) currentItem).loanRangeMax + "元");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login check runs before the fast-click check, so a logged-out tap always
                // opens login. itemClickListener must be set before rows are tapped, because it is
                // called without a null check.
                if (!AppUtils.isLoggedIn()) {
                    DialogHelper.navigateToLogin(view.getContext(), (LoginCallback) null);
                    return;
                }

                if (ClickUtil.isFastClick()) {
                    return;
                }
                SensorsEventTracker.trackCustH5ClickNoPosition(((ProductMsgEntity) getData().get(position)).productName, "管家记账工具推荐");

                itemClickListener
                        .onItemClick((ProductMsgEntity) getData().get(position), "管家记账工具推荐", position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 产品条目点击事件回调
     */
    public interface OnItemClickListener {
        void onItemClick(ProductMsgEntity data, String tagStr, int position);
    }

    /**
     * ButterKnife.bind fills the annotated fields from the row view when the holder is built.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_new)
        ImageView mNewIv;
        @BindView(R.id.iv_logo)
        ImageView mLogoIv;
        @BindView(R.id.tv_name)
        TextView mNameTv;
        @BindView(R.id.tv_desc)
        TextView mDescTv;
        @BindView(R.id.tv_max_limit)
        TextView mMaxLimitTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener itemClickListener;
}
