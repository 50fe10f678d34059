/*
 * Fills one loan product row per DetailListBean with its logo, name, description, "new" badge and
 * maximum amount. Tapping anywhere on the row records two click events and then opens
 * LoanDetailActivity for that product.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.DetailListBean;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;

public class LoanDetailProductAdapter extends ListAdapter<DetailListBean> {

    private Context context;

    public LoanDetailProductAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_recycler_item_loan_style1;
    }

    @Override
    public void bindItem(BaseViewHolder2<DetailListBean> kHolder, DetailListBean item, int position) {
        TextView tvName = (TextView) kHolder.findViewById(R.id.tv_name);
        CircleImageView mCircleImageView = (CircleImageView) kHolder.findViewById(R.id.iv_logo);
        ImageView mIvNew = (ImageView) kHolder.findViewById(R.id.iv_new);
        TextView tvMaxLimit = (TextView) kHolder.findViewById(R.id.tv_max_limit);
        TextView tvDesc = (TextView) kHolder.findViewById(R.id.tv_desc);

        ImageLoader.loadRoundedImage(item.productImg, mCircleImageView, R.drawable.imgbg_defalut);
        TextViewUtils.setTextSafely(tvName, item.productName);
        // A non-empty recommendReasonColor takes priority and is parsed as HTML, so its markup can
        // style parts of the text. The plain recommendReason is used only when that field is
        // empty.
        if (!TextUtils.isEmpty(item.recommendReasonColor)) {
            tvDesc.setText(Html.fromHtml(item.recommendReasonColor));
        } else {
            TextViewUtils.setTextSafely(tvDesc, item.recommendReason);
        }

        // The badge is hidden first because row views are reused. Only an isNew of exactly "1"
        // shows it again, so a stale badge never carries over to another product.
        mIvNew.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.isNew) && TextUtils.equals("1", item.isNew)) {
            mIvNew.setVisibility(View.VISIBLE);
        }

        // loanRangeMax is joined in as it stands, so "5000" gives "最高5000元".
        tvMaxLimit.setText("最高" + item.loanRangeMax + "元");

        // The listener is set again on every bind so that it captures this item and position. This
        // replaces any listener left from the item that the view showed before.
        kHolder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsEventTracker.trackRecommendClick(item.productName, "管家商户详情页推荐");
                Analytics.ClickTracker.trackProductClick(v.getContext(), position, item.productId, item.productName);
                // Only the product fields from the bean are passed; the 0 and the two empty
                // strings are the same for every row.
                LoanDetailActivity.start(v.getContext(), item.productId, 0, item.productName, item.productImg, item.productUrl, "", "");
            }
        });
    }

}
