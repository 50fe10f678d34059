/*
 * A ListView adapter for a paged list of loan products. setItems appends each page to products and
 * clear empties the list. getView reuses row views through a ViewHolder stored in the view's tag,
 * and bind fills a row and sets its click handlers. When bind runs while the second-to-last row is
 * the last visible one, it asks the OnLoadMoreListener for more data.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseListAdapter;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.views.HaveLableTextView;

import java.util.ArrayList;
import java.util.List;

public class LoanProductAdapter extends BaseListAdapter {

    /**
     * Held so that bind can read the last visible position when it decides whether to load the
     * next page.
     */
    private ListView listView;
    private Context context;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Created once and never replaced. setItems appends to it and clear empties it, so getCount's
     * null check never matches.
     */
    private List<LoanProductListBean.ProductEntity> products = new ArrayList<>();

    public LoanProductAdapter(Context context, ListView listView, OnLoadMoreListener loadMoreListener) {
        this.context = context;
        this.listView = listView;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size-1.
     */
    public LoanProductListBean.ProductEntity getProduct(int position) {
        return products.get(position);
    }

    public interface OnLoadMoreListener {
        void loadMore(Integer position);
    }

    /**
     * Pages build up because list is appended, not swapped in; call clear first to start over. A
     * null or empty list changes nothing and sends no notify. The raw List is unchecked, so an
     * element of another type fails only when getProduct casts it.
     */
    @Override
    public void setItems(List list) {
        if (list != null && list.size() > 0) {
            products.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void clear() {
        products.clear();
        notifyDataSetChanged();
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
        // The id is just the position, so ids are not stable across clear or reordering.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder holder;
        // The holder is stored in the view's tag on the first inflate. Recycled views take it back
        // from the tag, so views are looked up only once per row view.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_product_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.bind(products.get(position), position);

        return view;
    }

    class ViewHolder {
        @BindView(R.id.iv_tag)
        ImageView mIvTag;
        @BindView(R.id.iv_icon)
        CircleImageView mIcon;
        @BindView(R.id.tv_name)
        TextView mProductName;
        @BindView(R.id.tv_apply)
        TextView mTvApply;
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.haveLableTextView)
        HaveLableTextView haveLableTextView;
        View itemView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            itemView = view;
        }

        public void bind(final LoanProductListBean.ProductEntity product, int position) {

            // An empty name sets "", clearing text left over from the reused view.
            if (!TextUtils.isEmpty(product.productName)) {
                mProductName.setText(product.productName);
            } else {
                mProductName.setText("");
            }

            // The tag icon is hidden first; only isNew equal to "1" shows it again.
            mIvTag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(product.isNew) && TextUtils.equals("1", product.isNew)) {
                mIvTag.setVisibility(View.VISIBLE);
            }


            ImageLoader.loadRoundedImage(product.productImg, mIcon, R.drawable.itembg_defalut);

            // Only the first label in productLabel is used. For example, reason "x" with labels
            // [A, B] calls setContent("x", A.lableName, A.labelLcolor), and a missing reason and
            // no labels gives three empty strings.
            haveLableTextView.setContent("", "", "");
            if (!TextUtils.isEmpty(product.recommendReason)) {
                if (product.productLabel != null && product.productLabel.size() > 0) {
                    haveLableTextView.setContent(product.recommendReason, product.productLabel.get(0).lableName, product.productLabel.get(0).labelLcolor);
                } else {
                    haveLableTextView.setContent(product.recommendReason, "", "");
                }
            } else {
                if (product.productLabel != null && product.productLabel.size() > 0) {
                    haveLableTextView.setContent("", product.productLabel.get(0).lableName, product.productLabel.get(0).labelLcolor);
                } else {
                    haveLableTextView.setContent("", "", "");
                }
            }


            if (!TextUtils.isEmpty(product.loanRangeMax)) {
                // The amount goes into the loan_range_max string resource. Characters from index 4
                // to the end get the color, so the formatted text must be at least four characters
                // long or setSpan throws.
                String all = String.format(context.getString(R.string.loan_range_max), product.loanRangeMax);
                SpannableString spannableString = new SpannableString(all);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_356BFE));
                spannableString.setSpan(blueSpan, 4, all.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvMoney.setText(spannableString);
            } else {
                mTvMoney.setText("");
            }


            // Only the apply button guards against fast repeat taps; the row listener below does
            // not. This tap records the position as a string before opening the detail screen.
            mTvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick())
                        return;
                    Analytics.ClickTracker.trackApplyClick(v.getContext(), product.productName, String.valueOf(position), product.productId);
                    LoanDetailActivity.start(v.getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl, "", "");
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.ClickTracker.trackItemClick(context, product.productId, product.productName);
                    LoanDetailActivity.start(v.getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl, "", "");
                    // Besides opening the detail screen, a row tap sends a tracker entity with
                    // areaId "2" and the product id as pageId.
                    TrackerEntity trackerEntity = TrackerUtil.createTrackerEntity(v.getContext(), "xulu://index.recommend.guanjia.com");
                    trackerEntity.areaId = "2";
                    trackerEntity.pageId = product.productId;
                    TrackerUtil.sendTracker(v.getContext(), trackerEntity);
                }
            });

            // ask for the next page once the second-to-last row is the last visible one
            int mLastVisiblePosition = listView.getLastVisiblePosition();
            // With 20 rows, this fires when getLastVisiblePosition returns 18. It fires on every
            // bind while that holds and passes the position of the row being bound, not the last
            // visible one.
            if ((getCount() - 2) == mLastVisiblePosition) {
                loadMoreListener.loadMore(position);
            }
        }
    }
}
