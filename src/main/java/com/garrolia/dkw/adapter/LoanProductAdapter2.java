/*
 * Lists loan products in a ListView and rebinds recycled item_loan_common rows through
 * LoanProductViewHolder. setData replaces the list and appendData adds a page, and each ignores
 * null or empty input; clear is the way to empty it. For logged-in users, a row tap opens
 * LoanDetailActivity and reports the click to several trackers and the server, and a null product
 * hides its row. Load-more requests go through listView and listener and fire only when both are
 * non-null.
 */
package com.garrolia.dkw.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.widget.TagListLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LoanProductAdapter2 extends BaseAdapter {

    private ListView listView;
    /**
     * Protected, so subclasses can read and change it; getView indexes it directly by position.
     */
    protected List<LoanProductListBean.ProductEntity> items = new ArrayList<>();
    private LoadMoreListener listener;

    /**
     * Empties the list and redraws, which setData cannot do since it ignores empty input.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setData(List<LoanProductListBean.ProductEntity> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void appendData(List<LoanProductListBean.ProductEntity> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoanProductViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_loan_common, null);
            holder = new LoanProductViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LoanProductViewHolder) convertView.getTag();
        }

        // Items are read straight from the list, so position must be in range; a null entry is
        // allowed and hides its row.
        LoanProductListBean.ProductEntity product = items.get(position);
        holder.bind(product, position);
        return convertView;
    }

    class LoanProductViewHolder {

        private View itemView;
        private ImageView logo;
        private TextView name, limit, message;
        private ImageView newBadge;
        private TagListLinearLayout<String> tags;
        private ImageView arrow;

        public LoanProductViewHolder(View itemView) {
            this.itemView = itemView;
            logo = (ImageView) itemView.findViewById(R.id.item_loan_common_iv_logo);
            name = (TextView) itemView.findViewById(R.id.item_loan_common_tv_name);
            limit = (TextView) itemView.findViewById(R.id.item_loan_common_tv_limit);
            message = (TextView) itemView.findViewById(R.id.item_loan_common_tv_message);
            newBadge = (ImageView) itemView.findViewById(R.id.item_loan_common_iv_new);
            tags = (TagListLinearLayout) itemView.findViewById(R.id.item_loan_common_preview_ll_tags);
            arrow = (ImageView) itemView.findViewById(R.id.item_loan_common_iv_arrow);
        }

        /**
         * Every bind sets visibility again for the row, arrow, badge and tags, because the holder
         * is reused across products.
         */
        public void bind(final LoanProductListBean.ProductEntity product, final int position) {
            if (product != null) {
                arrow.setVisibility(View.VISIBLE);
                itemView.setVisibility(View.VISIBLE);
                ImageLoader.loadResizedImage(product.productImg, logo, 0);
                TextViewUtils.setText(name, product.productName);
                // The limit shows min and max joined by a dash; for example, 1000 and 5000 give
                // "1000-5000".
                TextViewUtils.setText(limit, product.loanRangeMin + "-" + product.loanRangeMax);
                message.setText(product.recommendReason);
                // The badge shows only when isNew is exactly "1".
                TextViewUtils.setVisible(newBadge, TextUtils.equals(product.isNew, "1"));
                // Labels arrive as one string split by AppUtils.splitToList. At most the first
                // three are shown, so five labels show three, and an empty split result hides the
                // tag row.
                if (!TextUtils.isEmpty(product.lables)) {
                    tags.setVisibility(View.VISIBLE);
                    List<String> list = AppUtils.splitToList(product.lables);
                    if (list != null && list.size() > 0) {
                        if (list.size() > 3) {
                            list = list.subList(0, 3);
                        }
                        tags.setData(list, new TagListLinearLayout.TagTextProvider<String>() {
                            @Override
                            public String getText(String s) {
                                return s;
                            }
                        });
                    } else {
                        tags.setVisibility(View.GONE);
                    }
                } else {
                    tags.setVisibility(View.GONE);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppUtils.isLoggedIn()) {
                            DialogHelper.navigateToLogin(v.getContext(), (ActivityCallbacks.Callback) null);
                            return;
                        }

                        // The tracking position is 1-based with suffix "C"; row 4 reports "5C".
                        String position1 = (position + 1) + "C";
                        SensorsEventTracker.trackCustH5Click(product.productName, "贷款大全列表", position1);
                        LoanDetailActivity.start(v.getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl, "", "");
                        Analytics.ClickTracker.trackProductClick(v.getContext(), product.productId, product.productName);
                        ApiRequests2.clickProduct(v.getContext(), product.productId);

                        TrackerEntity entity = TrackerUtil.createEntity(v.getContext(), "xulu://index.recommend.guanjia.com");
                        entity.areaId = "2";
                        entity.pageId = product.productId;
                        TrackerUtil.report(v.getContext(), entity);
                    }
                });
            } else {
                // Only the row and the badge are hidden here; the arrow keeps whatever visibility
                // it had.
                itemView.setVisibility(View.GONE);
                newBadge.setVisibility(View.GONE);
            }

            // Runs for null and real products alike. Unlike a range check, this fires only when
            // the last visible position equals count minus two, for example 18 of 20, and it
            // passes the bound row's position.
            if (listView != null && listener != null) {
                int lastVisiblePosition = listView.getLastVisiblePosition();
                if (getCount() - 2 == lastVisiblePosition) {
                    listener.onLoadMore(position);
                }
            }
        }
    }

    public interface LoadMoreListener {
        void onLoadMore(int position);
    }
}
