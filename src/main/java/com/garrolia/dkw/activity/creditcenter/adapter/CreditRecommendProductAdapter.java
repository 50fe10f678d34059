/*
 * Holds recommended products in an in-memory list and draws each one as a row with logo, name,
 * maximum amount, reason text and first label. The list changes only through clear, appendProducts
 * and replaceProducts, each of which calls notifyDataSetChanged. getView reuses rows via a tagged
 * ViewHolder. bind fills the views and installs two tap targets: a guarded apply button that needs
 * a signed-in account, and a row click that opens the product detail directly and reports a
 * tracker event.
 */
package com.garrolia.dkw.activity.creditcenter.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.ProductLabelEntity;
import com.garrolia.dkw.entity.RecommendProductBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.util.Analytics.ClickTracker;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.MixtureTextView;

import java.util.ArrayList;
import java.util.List;

public class CreditRecommendProductAdapter extends BaseAdapter {

    private List<RecommendProductBean.RecommendListBean> products = new ArrayList<>();
    private Context context;

    public CreditRecommendProductAdapter(Context context) {
        this.context = context;
    }

    public RecommendProductBean.RecommendListBean getProduct(int position) {
        return products.get(position);
    }

    public void clear() {
        products.clear();
        notifyDataSetChanged();
    }

    /**
     * Null or empty input returns early without notifying. replaceProducts with an empty list
     * therefore still leaves the list cleared, because clear has already notified.
     */
    public void appendProducts(List<RecommendProductBean.RecommendListBean> tmp) {
        if (tmp == null || tmp.size() <= 0)
            return;
        products.addAll(tmp);
        notifyDataSetChanged();
    }

    public void replaceProducts(List<RecommendProductBean.RecommendListBean> tmp) {
        clear();
        appendProducts(tmp);
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, not stable per product.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            View view = View.inflate(context, R.layout.item_reommend_product_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(products.get(position), position);
        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.iv_icon)
        CircleImageView mIcon;
        @BindView(R.id.tv_name)
        TextView mProductName;
        @BindView(R.id.tv_apply)
        TextView mTvApply;
        @BindView(R.id.tv_tag)
        TextView tag;
        @BindView(R.id.tv_title)
        MixtureTextView mTvTitle;
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        View itemView;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        public void bind(final RecommendProductBean.RecommendListBean bean, final int position) {


            // An empty name clears the name view, so a reused row does not keep the previous
            // product's name; the money line is cleared the same way when loanRangeMax is empty.
            if (!TextUtils.isEmpty(bean.productName))
                mProductName.setText(bean.productName);
            else
                mProductName.setText("");
            ImageLoader.loadRoundedImage(bean.productImg, mIcon, R.drawable.itembg_defalut);
            if (!TextUtils.isEmpty(bean.loanRangeMax)) {
                String loan_range_max = String.format(context.getString(R.string.loan_range_max), bean.loanRangeMax);
                SpannableString spannableString = new SpannableString(loan_range_max);
                // Only characters from index 4 to the end get the color span; for a 10-character
                // formatted string that is indices 4 to 9. The formatted string must be at least 4
                // characters long or setSpan throws.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_356BFE)), 4, loan_range_max.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvMoney.setText(spannableString);
            } else {
                mTvMoney.setText("");
            }
            if (!TextUtils.isEmpty(bean.recommendReason)) {
                mTvTitle.setVisibility(View.VISIBLE);
            }
            // With a reason, the text is the reason, prefixed by two spaces when the product has
            // labels; without a reason, the text is two spaces.
            mTvTitle.setText(!TextUtils.isEmpty(bean.recommendReason) ? (
                    bean.productLabel != null && bean.productLabel.size() > 0 ? "  " + bean.recommendReason : bean.recommendReason) : "  ");
            // The tag is hidden first. With labels, only the first label's color and name are
            // styled onto it; without labels, it is styled empty and set INVISIBLE, so it keeps
            // its space.
            tag.setVisibility(View.GONE);
            if (bean.productLabel != null && bean.productLabel.size() > 0) {

                ProductLabelEntity productLabelEntity = bean.productLabel.get(0);
                TextViewUtils.styleTextView(context, tag, productLabelEntity.labelLcolor, productLabelEntity.lableName);
            } else {
                TextViewUtils.styleTextView(context, tag, "", "");
                tag.setVisibility(View.INVISIBLE);
            }
            mTvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Apply path: fast repeats are ignored and the click is tracked. Without an
                    // accountId, the login page opens instead of the detail. Only a signed-in tap
                    // records the apply click with its row position and opens LoanDetailActivity.
                    if (ClickUtil.isFastDoubleClick()) return;
                    SensorsEventTracker.trackCustH5ClickNoPosition(bean.productName, "管家查信用推荐");
                    if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                        TextViewUtils.openLoginPage(context);
                        return;
                    }
                    ClickTracker.trackApplyClick(view.getContext(), bean.productName, String.valueOf(position), bean.productId);
                    LoanDetailActivity.start(view.getContext(), bean.productId, 0, bean.productName, bean.productImg, bean.productUrl, "", "");
                }
            });
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row click has no double-tap or login check: it always opens the detail
                    // and reports a tracker entity with areaId "2" and the product id as pageId.
                    SensorsEventTracker.trackCustH5ClickNoPosition(bean.productName, "管家查信用推荐");
                    LoanDetailActivity.start(context, bean.productId, 0, bean.productName, bean.productImg, bean.productUrl, "", "");
                    TrackerEntity trackerEntity = TrackerUtil.buildTrackerEntity(view.getContext(), "app://index.recommend.example");
                    trackerEntity.areaId = "2";
                    trackerEntity.pageId = bean.productId;
                    TrackerUtil.reportTracker(view.getContext(), trackerEntity);
                }
            });
        }
    }
}
