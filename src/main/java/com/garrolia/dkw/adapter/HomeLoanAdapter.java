/*
 * Renders loan products from the base list adapter's items in a single row layout, in two modes
 * set by the constructor's type: 1 and every other value. A tap first requires login. It then
 * opens LoanDetailActivity and records the click with several trackers and the server. In mode 1
 * it also notifies the ItemClickListener and removes the product from the list once the browse
 * record succeeds. Data enters through setData, addData and appendData, which hand off to the base
 * class's setItems and appendItems.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseListAdapter;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;

import java.util.List;

public class HomeLoanAdapter extends BaseListAdapter<ProductMsgEntity> {

    private int type = 1; // 1:管家首页的竖排列表 2：贷款大全
    /**
     * Notified only in mode 1, before tracking and navigation, and skipped when null.
     */
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public HomeLoanAdapter(int type) {
        this.type = type;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ProductMsgEntity> data) {
        setItems(data);
    }

    /**
     * addData and appendData both append; neither one replaces the existing items.
     */
    public void addData(List<ProductMsgEntity> data) {
        appendItems(data);
    }

    public void appendData(List<ProductMsgEntity> data) {
        appendItems(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeLoanViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycler_item_loan_style1, null);
            holder = new HomeLoanViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeLoanViewHolder) convertView.getTag();
        }

        ProductMsgEntity dt = getItem(position);
        holder.bind(dt, position);
        return convertView;
    }

    class HomeLoanViewHolder {

        View itemView;
        TextView name;
        TextView maxLimit;
        CircleImageView logo;
        TextView desc;
        ImageView newBadge;

        public HomeLoanViewHolder(View itemView) {
            this.itemView = itemView;

            name = (TextView) itemView.findViewById(R.id.tv_name);
            maxLimit = (TextView) itemView.findViewById(R.id.tv_max_limit);
            logo = (CircleImageView) itemView.findViewById(R.id.iv_logo);
            desc = (TextView) itemView.findViewById(R.id.tv_desc);
            newBadge = (ImageView) itemView.findViewById(R.id.iv_new);
        }

        /**
         * A null product hides the row, and a non-null one sets every view that differs between
         * products, because the holder is reused across positions.
         */
        public void bind(final ProductMsgEntity product, final int position) {
            if (product != null) {
                itemView.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-out tap only offers the login flow and returns, so none of the
                        // tracking or navigation below runs.
                        if (!AppUtils.isLoggedIn()) {
                            DialogHelper.navigateToLogin(v.getContext(), (ActivityCallbacks.Callback) null);
                            return;
                        }

                        if (type == 1) {
                            if (listener != null) {
                                listener.onItemClick(position);
                            }

                            // The tracking position is 1-based, with a suffix marking the mode:
                            // row 0 reports "1B" here, while the other mode reports "1C".
                            String position1 = (position + 1) + "B";
                            SensorsEventTracker.trackCustH5Click(product.productName, "管家首页竖排列表", position1);
                            Analytics.ClickTracker.trackProductClick(v.getContext(), product.productId, product.productName);
                            LoanDetailActivity.start(v.getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl, "", "");
                            ApiRequests2.clickProduct(v.getContext(), product.productId);
                            // Only in mode 1, a successful browse record removes this product from
                            // items and redraws, so a viewed product leaves the list; remove finds
                            // the entity through equals.
                            ApiRequests2.recordBrowse(v.getContext(), product.productId, new DefaultCallback<Object>() {
                                @Override
                                public void onSucceed(Context context, Object obj) {
                                    items.remove(product);
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            String position1 = (position + 1) + "C";
                            SensorsEventTracker.trackCustH5Click(product.productName, "贷款大全列表", position1);
                            LoanDetailActivity.start(v.getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl, "", "");
                            Analytics.ClickTracker.trackProductClick(v.getContext(), product.productId, product.productName);
                            ApiRequests2.clickProduct(v.getContext(), product.productId);
                        }

                        // Both modes end with the same tracker report, with area "2" and the
                        // product id as page id.
                        TrackerEntity entity = TrackerUtil.createEntity(v.getContext(), "xulu://index.recommend.guanjia.com");
                        entity.areaId = "2";
                        entity.pageId = product.productId;
                        TrackerUtil.report(v.getContext(), entity);
                    }
                });

                name.setText(product.productName);
                // desc is first set from recommendReason as HTML and then overwritten just below,
                // by recommendReasonColor rendered as HTML when present or by recommendReason as
                // plain text otherwise.
                desc.setText(Html.fromHtml(product.recommendReason));
                maxLimit.setText("最高" + product.loanRangeMax + "元");

                if (!TextUtils.isEmpty(product.recommendReasonColor)) {
                    desc.setText(Html.fromHtml(product.recommendReasonColor));
                } else {
                    TextViewUtils.setText(desc, product.recommendReason);
                }
                // The badge is reset first because a recycled row may still show it from an
                // earlier product.
                newBadge.setVisibility(View.GONE);
                if (product.isNew()) {
                    newBadge.setVisibility(View.VISIBLE);
                }
                // When there is no image, the default logo is shown.
                if (!TextUtils.isEmpty(product.productImg))
                    ImageLoader.loadResizedImage(product.productImg, logo, R.drawable.itembg_defalut);
                else
                    logo.setImageResource(R.drawable.itembg_defalut);
            } else {
                // A row for a null item is hidden; a non-null product makes the row visible again
                // above.
                itemView.setVisibility(View.GONE);
            }
        }
    }
}
