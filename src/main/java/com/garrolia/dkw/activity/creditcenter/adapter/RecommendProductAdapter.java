/*
 * Backs a ListView of recommended loan products. The list grows through appendList or is reset
 * through replaceAll, and each row is inflated once and then recycled through a ViewHolder stored
 * as the view's tag. Binding a row fills in its name, icon, amount, reason and first label, and
 * attaches click handlers that track the click and open the product detail screen. The same
 * binding step checks whether the list is near its end and asks the listener for more items. The
 * ListView and the listener passed in are used only from that binding step.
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
import android.widget.ListView;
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
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.MixtureTextView;

import java.util.ArrayList;
import java.util.List;

public class RecommendProductAdapter extends BaseAdapter {

    private Context context;
    private OnLoadMoreListener loadMoreListener = null;
    private ListView listView;
    /**
     * Created here and never reassigned; clear and appendList change its contents in place.
     */
    private List<RecommendProductBean.RecommendListBean> recommendList = new ArrayList<>();

    public interface OnLoadMoreListener {
        void onLoadMore(Integer position);
    }


    public RecommendProductBean.RecommendListBean getProduct(int position) {
        return recommendList.get(position);
    }

    public void clear() {
        recommendList.clear();
        notifyDataSetChanged();
    }

    /**
     * Null or empty input leaves the list as it is and sends no change notice.
     */
    public void appendList(List<RecommendProductBean.RecommendListBean> list) {
        if (list != null && list.size() > 0) {
            recommendList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * clear notifies once, and appendList notifies again only for a non-empty list, so passing
     * null or an empty list leaves the adapter empty.
     */
    public void replaceAll(List<RecommendProductBean.RecommendListBean> list) {
        clear();
        appendList(list);
    }

    public RecommendProductAdapter(Context context, ListView listView, OnLoadMoreListener loadMoreListener) {
        this.context = context;
        this.listView = listView;
        this.loadMoreListener = loadMoreListener;
    }


    @Override
    public int getCount() {
        return recommendList == null ? 0 : recommendList.size();
    }

    @Override
    public Object getItem(int i) {
        return getProduct(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position and is not tied to the product.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered; the holder rides on the
        // view's tag, so recycled rows skip the id lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_reommend_product_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bindData(recommendList.get(position), position);
        return convertView;
    }


    /**
     * Non-static, so it reads the adapter's context, listView, listener and getCount directly.
     */
    class ViewHolder {

        @BindView(R.id.iv_icon)
        CircleImageView mIcon;//产品图标
        @BindView(R.id.tv_name)
        TextView mProductName;//产品名称
        @BindView(R.id.tv_apply)
        TextView mTvApply;//申请
        @BindView(R.id.tv_tag)
        TextView tag;//标签
        @BindView(R.id.tv_title)
        MixtureTextView mTvTitle;//推荐原因
        @BindView(R.id.tv_money)
        TextView mTvMoney;

        View itemView;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
            itemView = v;
        }

        public void bindData(final RecommendProductBean.RecommendListBean bean, final int position) {

            // An empty name clears the old text, so a recycled row does not show the previous
            // product's name.
            if (!TextUtils.isEmpty(bean.productName)) {
                mProductName.setText(bean.productName);
            } else {
                mProductName.setText("");
            }
            ImageLoader.loadRoundedImage(bean.productImg, mIcon, R.drawable.itembg_defalut);
            // The span colors from index 4 to the end of the formatted text: with a 10-character
            // result, characters 4 through 9 get the color and the first four keep the default.
            if (!TextUtils.isEmpty(bean.loanRangeMax)) {
                String loanRangeMax = String.format(context.getString(R.string.loan_range_max), bean.loanRangeMax);
                SpannableString spannableString = new SpannableString(loanRangeMax);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().
                        getColor(R.color.color_356BFE)), 4, loanRangeMax.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvMoney.setText(spannableString);
            } else {
                mTvMoney.setText("");
            }

            if (!TextUtils.isEmpty(bean.recommendReason)) {//标题不为空才显示
                // Only this branch sets visibility; an empty reason leaves whatever visibility the
                // recycled row had.
                mTvTitle.setVisibility(View.VISIBLE);
                if (bean.productLabel != null && bean.productLabel.size() > 0) {//标签不为空才显示 否则隐藏标签只露出标题  不添加空格
                    mTvTitle.setText("  " + bean.recommendReason);
                } else {
                    mTvTitle.setText(bean.recommendReason);
                }
            } else {
                mTvTitle.setText("  ");//标题为空时给标签挪出位置 添加空格
            }
            // The label is reset to GONE on every bind before one of the branches below runs; the
            // no-label branch ends at INVISIBLE, which keeps the view's space in the layout.
            tag.setVisibility(View.GONE);
            if (bean.productLabel != null && bean.productLabel.size() > 0) {
                // Only the first label of the list is shown.
                ProductLabelEntity entity = bean.productLabel.get(0);
                TextViewUtils.setLabel(context, tag, entity.labelLcolor, entity.lableName);
            } else {
                TextViewUtils.setLabel(context, tag, "", "");
                tag.setVisibility(View.INVISIBLE);
            }
            // Listeners are replaced on every bind, so they capture this row's bean and position
            // rather than those of a product the recycled view showed before.
            mTvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A rapid second tap is dropped; with an empty accountId the login dialog is
                    // shown and nothing is tracked or opened.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                        TextViewUtils.showLoginDialog(context);
                        return;
                    }
                    //记录点击用戶輸入的申請
                    SensorsEventTracker.trackCustH5ClickNoPosition(bean.productName, "管家查信用推荐");
                    Analytics.ClickTracker.recordApplyClick(v.getContext(), bean.productName, String.valueOf(position), bean.productId);

                    LoanDetailActivity.start(v.getContext(), bean.productId, 0, bean.productName, bean.productImg, bean.productUrl, "", "");
                }
            });
            // Unlike the apply button, a row tap has no fast-click guard and no login check. It
            // opens the same detail screen and also reports a tracker entity with area "2" and the
            // product id as page id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //记录点击用戶輸入的产品详情
                    SensorsEventTracker.trackCustH5ClickNoPosition(bean.productName, "管家查信用推荐");
                    Analytics.ClickTracker.recordProductClick(context, bean.productId, bean.productName);

                    LoanDetailActivity.start(v.getContext(), bean.productId, 0, bean.productName, bean.productImg, bean.productUrl, "", "");
                    TrackerEntity entity = TrackerUtil.createEntity(v.getContext(), "xulu://index.recommend.guanjia.com");
                    entity.areaId = "2";
                    entity.pageId = bean.productId;
                    TrackerUtil.reportEntity(v.getContext(), entity);
                }
            });

            // Runs on every bind. With 20 items, if the last visible index is 18 when a row is
            // bound, onLoadMore gets that row's position; binding at any other scroll state asks
            // for nothing.
            int lastVisiblePosition = listView.getLastVisiblePosition();
            if (getCount() - 2 == lastVisiblePosition) {
                loadMoreListener.onLoadMore(position);
            }
        }
    }
}
