/*
 * Lists a user's loan products in a ListView, one row per entry of productList. Each row can be
 * deleted on the server or opened in a detail screen. getView inflates or reuses a row with its
 * ViewHolder, and ViewHolder.bind fills it, reading the previous entry to decide whether a day
 * header is shown. The delete button calls applyProduct, which on success posts an EventBus
 * message, removes the row and notifies ApplyListener. Binding a row near the end of the list asks
 * LoadMoreListener for more, while setProducts, append and clear replace or extend the data.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.entity.ProductLabelEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.EventDefinitions;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.ClickTracker;
import com.garrolia.dkw.widget.MixtureTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NotApplyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read only for its last visible position, which drives the load-more check in bind.
     */
    private ListView listView;
    private LoadMoreListener loadMoreListener = null;
    private ApplyListener applyListener = null;
    /**
     * Backing list shared by getView, bind and the delete callback; its order decides which
     * neighbouring rows count as the same day.
     */
    private List<LoanProductListBean.ProductEntity> productList = new ArrayList<>();

    public NotApplyAdapter(Context context, ListView listView, LoadMoreListener loadMoreListener, ApplyListener applyListener) {
        this.context = context;
        this.listView = listView;
        this.loadMoreListener = loadMoreListener;
        this.applyListener = applyListener;
    }

    /**
     * Non-static so bind can reach productList, context, listView and both listeners of the
     * enclosing adapter.
     */
    class ViewHolder {
        @BindView(R.id.iv_tag)
        ImageView mIvTag;
        @BindView(R.id.tv_delete)
        TextView mDelete;
        @BindView(R.id.iv_icon)
        CircleImageView mIcon;
        @BindView(R.id.tv_name)
        TextView mProductName;//产品名字
        @BindView(R.id.tv_time)
        TextView mTime;
        @BindView(R.id.tv_tag)
        TextView tag;
        @BindView(R.id.tv_title)
        MixtureTextView mTvTitle;
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.tv_head_time)
        TextView mHeadTime;
        View itemView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            itemView = view;
        }

        public void bind(LoanProductListBean.ProductEntity entity, int position) {
            if (!TextUtils.isEmpty(entity.productName)) mProductName.setText(entity.productName);
            else mProductName.setText("");
            // An empty time clears both labels, so a recycled row does not keep the previous
            // product's time.
            if (!TextUtils.isEmpty(entity.loanProductTime)) {
                DateUtils.setHeadTime(entity.loanProductTime, mHeadTime);
                DateUtils.setTime(entity.loanProductTime, mTime);
            } else {
                mHeadTime.setText("");
                mTime.setText("");
            }

            LoanProductListBean.ProductEntity lastProduct = null;
            // Row 0 has no predecessor, so its header is always shown; for row 3 the header hides
            // only when row 2 falls on the same day.
            if (position > 0) {
                lastProduct = productList.get(position - 1);
            }

            if (lastProduct != null && DateUtils.isSameDay(entity.loanProductTime, lastProduct.loanProductTime)) {
                mHeadTime.setVisibility(View.GONE);
            } else {
                mHeadTime.setVisibility(View.VISIBLE);
            }


            // Reset first because the row may be reused; only an isNew of exactly "1" shows the
            // badge.
            mIvTag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.isNew) && TextUtils.equals("1", entity.isNew)) {
                mIvTag.setVisibility(View.VISIBLE);
            }

            //产品logo
            ImageLoader.loadRoundedImage(entity.productImg, mIcon, R.drawable.itembg_defalut);

            // The colour span starts at index 4, so the formatted loan_range_max text must have at
            // least four characters before the amount. When loanRangeMax is empty the amount is
            // cleared.
            if (!TextUtils.isEmpty(entity.loanRangeMax)) {
                String moneyStr = String.format(context.getString(R.string.loan_range_max), entity.loanRangeMax);
                SpannableString spanStr = new SpannableString(moneyStr);
                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.color_356BFE));
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the range
                // out of the colour.
                spanStr.setSpan(span, 4, moneyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvMoney.setText(spanStr);
            } else {
                mTvMoney.setText("");
            }

            if (!TextUtils.isEmpty(entity.recommendReason)) {
                mTvTitle.setVisibility(View.VISIBLE);
                if (entity.productLabel != null && entity.productLabel.size() > 0) {
                    mTvTitle.setText("  " + entity.recommendReason);
                } else {
                    mTvTitle.setText(entity.recommendReason);
                }
            } else {
                mTvTitle.setText("  ");
            }


            tag.setVisibility(View.GONE);
            if (entity.productLabel != null && entity.productLabel.size() > 0) {
                ProductLabelEntity labelEntity = entity.productLabel.get(0);
                TextViewUtils.setLabel(context, tag, labelEntity.labelLcolor, labelEntity.lableName);
            } else {
                TextViewUtils.setLabel(context, tag, "", "");
                // INVISIBLE, unlike GONE, keeps the tag's space in the layout.
                tag.setVisibility(View.INVISIBLE);
            }

            // Listeners are replaced on every bind, so the captured entity and position belong to
            // the row now shown, not to whatever product a recycled view held before.
            mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ClickUtil.isFastClick reports true, the tap is dropped and no delete
                    // request is sent.
                    if (ClickUtil.isFastClick())
                        return;
                    applyProduct(entity, itemView, position);
                }
            });
            // A row tap records the click and opens LoanDetailActivity for this product. It then
            // sends a tracker event whose pageId is the product id and whose areaId is "2".
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick())
                        return;
                    ClickTracker.trackClick(context, entity.productId, entity.productName);
                    LoanDetailActivity.start(v.getContext(), entity.productId, 0, entity.productName, entity.productImg, entity.productUrl, "", "");
                    TrackerEntity trackerEntity = TrackerUtil.createEntity(v.getContext(), "xulu://index.recommend.guanjia.com");
                    trackerEntity.areaId = "2";
                    trackerEntity.pageId = entity.productId;
                    TrackerUtil.sendTracker(v.getContext(), trackerEntity);
                }
            });
            // Checked on every bind. With 20 products, once the last visible position is 18, the
            // listener receives the position of the row being bound, and it receives one again for
            // each row bound while that stays true.
            int lastVisiblePosition = listView.getLastVisiblePosition();
            if (getCount() - 2 == lastVisiblePosition) {
                loadMoreListener.loadMore(position);
            }
        }
    }

    /**
     * 删除我的借款产品
     */
    private void applyProduct(final LoanProductListBean.ProductEntity entity, final View view, final int position) {
        // Sends the account id from UserSession, the product id and loanType "2" to the delete
        // call; the callbacks below run once the reply arrives.
        Map<String, String> param = new HashMap<>();
        param.put("accountId", UserSession.UserInfo.accountId);
        param.put("productId", entity.productId);
        param.put("loanType", "2");
        ApiRequests2.deleteMyLoanProduct(context, param, new ResponseCallback<JSONObject>() {
            @Override
            public void onFinished(Context context) {
            }

            @Override
            public void onSucceed(Context context, JSONObject result) {
                JSONObject jsonObject = (JSONObject) result;
                // The event is posted while the row is still in productList.
                EventBus.getDefault().post(new EventDefinitions.EventMessage(33333));
                // The index is looked up now, since rows may have shifted since bind time.
                int index = productList.indexOf(entity);
                // indexOf gives -1 when the entity is no longer in the list, for example after
                // setProducts replaced the data, and then nothing is removed.
                if (index >= 0) {
                    TextViewUtils.removeItem(view, index, productList, NotApplyAdapter.this);
                }
                // Runs after every successful reply, including when no row was removed.
                applyListener.onApplied();
            }

            @Override
            public void onError(Context context, String errorMsg) {
                // A failed request leaves the list untouched and only shows the error text.
                ToastUtil.showPrimary(errorMsg);
            }
        });
    }

    public LoanProductListBean.ProductEntity getProduct(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return productList.get(position);
    }

    public void clear() {
        productList.clear();
        notifyDataSetChanged();
    }

    public void append(List<LoanProductListBean.ProductEntity> list) {
        // A null or empty list is ignored and triggers no refresh.
        if (list != null && list.size() > 0) {
            productList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setProducts(List<LoanProductListBean.ProductEntity> list) {
        // A non-empty list causes two refreshes, one from clear and one from append; a null or
        // empty list leaves the adapter empty after one refresh.
        clear();
        append(list);
    }

    @Override
    public int getCount() {
        return productList == null ? 0 : productList.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after a row above is removed the same id points at a different
        // product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent; the holder is kept in the view's tag, so a recycled
            // convertView skips the id lookups.
            convertView = View.inflate(context, R.layout.item_not_apply, null);
            holder = new NotApplyAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NotApplyAdapter.ViewHolder) convertView.getTag();
        }
        // The position goes along because bind compares the row with the entry before it and
        // captures the position for its listeners.
        holder.bind(productList.get(position), position);
        return convertView;
    }

    public interface LoadMoreListener {
        /**
         * Receives the position of the row being bound when the last visible row is two from the
         * end.
         */
        void loadMore(Integer position);
    }

    public interface ApplyListener {
        void onApplied();
    }
}
