/*
 * Binds product entries into one of two list-row layouts, type 11 or 12, chosen for every row from
 * a single app config value rather than from the product itself. getItemType supplies the type,
 * getLayoutId maps it to a layout, and bind asks getItemType again, so the branch it fills matches
 * the layout that was inflated. Type 11 shows a description and a formatted maximum amount. The
 * other type shows a rate line, an apply marker and a row of rounded text labels built by
 * createLabelView.
 */
package com.garrolia.dkw.adapter.home;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.duofan.hbg.R;
import com.garrolia.core.base.MultiTypeDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.widget.radius.RadiusTextView;

import java.util.Arrays;
import java.util.List;

public class ProductLoanAdapter extends MultiTypeDelegate<ProductMsgEntity> {

    private int layoutStyle = 1;

    public ProductLoanAdapter(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Any type other than 11, including an unexpected config value, falls back to the second
        // layout.
        return viewType == 11 ?
                R.layout.home_recycler_item_loan_style1 :
                R.layout.home_recycler_item_loan_style2;
    }

    @Override
    public int getItemType(ProductMsgEntity productMsgEntity) {
        // layout style is read from the app config
        return AppApplication.getInstance().getConfigValue(51);
    }

    @Override
    public void bind(ViewHolder holder, ProductMsgEntity data) {
        final Context context = holder.itemView.getContext();
        holder.setText(R.id.tv_name, data.productName);
        ImageView logoView = (ImageView) holder.getView(R.id.iv_logo);

        ImageLoader.loadDefaultImage(data.productImg, logoView);

        // This is the same call that chose the layout, so the views looked up below exist in the
        // inflated row.
        if (getItemType(data) == 11) {
            TextView descView = (TextView) holder.getView(R.id.tv_desc);
            // The HTML-formatted reason takes priority; the plain reason is used only when that
            // string is null or empty.
            if(!TextUtils.isEmpty(data.recommendReasonColor)){
                descView.setText(Html.fromHtml(data.recommendReasonColor));
            }else{
                TextViewUtils.setReasonText(descView, data.recommendReason);
            }

            // For example, a loanRangeMax of "5000" gives 最高5000元.
            String max = String.format("最高%s元", data.loanRangeMax);
            holder.setText(R.id.tv_max_limit, max)
                    .setGone(R.id.iv_new, data.isNew());
        } else {
            holder.setText(R.id.home_tv_loan_desc, data.recommendReason)
                    .setText(R.id.home_tv_loan_max, data.loanRangeMax)
                    .setText(R.id.home_tv_loan_rate, data.getRateAndTime())
                    .setVisible(R.id.home_rtv_loan_apply, !data.isApply());

            // The font is loaded from assets again on every bind of this style.
            Typeface fromAsset = Typeface.createFromAsset(context.getAssets(), "DINPro-Medium.otf");
            holder.getTextView(R.id.home_tv_loan_max).setTypeface(fromAsset);

            LinearLayout labelLayout = (LinearLayout) holder.getView(R.id.home_ll_loan_label);
            // Rows are recycled, so labels from the product bound earlier are removed before new
            // ones are added.
            labelLayout.removeAllViews();

            if (data.isNew()) {
                // 新标签
                RadiusTextView textView = createLabelView(context);
                textView.setText("上新");
                int color = context.getResources().getColor(R.color.color_3cb324);
                textView.getDelegate().setTextColor(color);
                textView.getDelegate().setStrokeColor(color);
                labelLayout.addView(textView);
            } else if (!TextUtils.isEmpty(data.lables)) {
                // Labels are comma-separated, so "快速,低息" becomes two orange labels; a new product
                // shows only its green label and skips this branch.
                List<String> strings = Arrays.asList(data.lables.split(","));
                if (!CollectionUtils.isNullOrEmpty(strings)) {
                    for (String label : strings) {
                        RadiusTextView textView = createLabelView(context);
                        textView.setText(label);

                        int color = context.getResources().getColor(R.color.color_ff811d);
                        textView.getDelegate().setTextColor(color);
                        textView.getDelegate().setStrokeColor(color);


                        labelLayout.addView(textView);
                    }
                }
            }
        }
    }

    private RadiusTextView createLabelView(Context context) {
        // The view is inflated with no parent, so it has no LinearLayout params until they are set
        // below; the 6dp left margin spaces adjacent labels.
        RadiusTextView textView = (RadiusTextView) View.inflate(context,
                R.layout.home_recycler_item_product_label, null);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.leftMargin = SizeUtils.dp2px(6.0F);
        textView.setLayoutParams(labelParams);
        return textView;
    }

    @Override
    public int[] getTypes() {
        // Types 11 and 12 match the two layouts that getLayoutId distinguishes.
        return new int[]{11, 12};
    }

}
