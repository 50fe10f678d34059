/*
 * Grouped adapter that binds a LastBean: each productInfo entry is a group with a date header and
 * product rows, and there is no footer. The group count is zero when productInfo is null, and each
 * group's row count comes from its entry's list, or zero when that list is null.
 */
package com.garrolia.dkw.widget.stickyheaderlist;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.preview.bean.LastBean;
import com.garrolia.dkw.util.ImageLoader;

import java.util.List;

public class GroupedListAdapter extends GroupedRecyclerViewAdapter {
    private Context context;
    private LastBean data;

    public GroupedListAdapter(Context context, LastBean data) {
        super(context);
        this.context = context;
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return data.productInfo == null ? 0 : data.productInfo.size();
    }

    @Override
    public int getChildrenCount(int i) {
        List<LastBean.ProductInfo.ProductBean> list = data.productInfo.get(i).list;
        return list == null ? 0 : list.size();
    }

    @Override
    public int getHeaderLayout(int i) {
        return R.layout.adapter_header;
    }

    @Override
    public int getFooterLayout(int i) {
        // Layout id 0 is paired with hasFooter returning false, so no footer is requested.
        return 0;
    }

    @Override
    public boolean hasFooter(int i) {
        return false;
    }

    @Override
    public boolean hasHeader(int i) {
        return true;
    }

    @Override
    public int getChildLayout(int i) {
        return R.layout.home_recycler_item_loan_style1;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int i) {
        // The header shows the entry's dateStr.
        holder.setText2(R.id.tv_header, data.productInfo.get(i).dateStr);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int i) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        LastBean.ProductInfo.ProductBean product = data.productInfo.get(groupPosition).list.get(childPosition);
        CircleImageView productIcon = holder.findView(R.id.iv_logo);
        // 加载产品LOGO
        ImageLoader.loadResizedImage(product.productImg, productIcon, R.drawable.ic_product_default);
        TextView productDesc = holder.findView(R.id.tv_desc);
        holder.setText2(R.id.tv_name,product.productName);
        // A coloured reason is parsed as HTML and takes precedence over the plain reason. When
        // both are empty, the text is set to an empty string, so a reused row drops the previous
        // product's reason.
        CharSequence recommendReason = "";
        if (!TextUtils.isEmpty(product.recommendReasonColor)) {
            recommendReason = Html.fromHtml(product.recommendReasonColor);
        } else if (!TextUtils.isEmpty(product.recommendReason)) {
            recommendReason = product.recommendReason;
        }
        // 加载推荐语
        productDesc.setText(recommendReason);
        // 加载产品额度
        holder.setText2(R.id.tv_max_limit, "最高" + product.loanRangeMax + "元");
    }
}
