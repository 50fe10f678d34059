/*
 * Shows CreditCardBean products in item_homeaccoun_layout rows through ListAdapter. bindItem fills
 * the name, the sub-name, the first label and a rounded icon. It then sets a row click that, after
 * a fast-click guard, opens the product URL in WebActivity for a user with a token, or sends the
 * user to login otherwise.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.usercenter.WebActivity;
import com.garrolia.dkw.entity.CreditCardBean;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.ClickTracker;

public class HomeAccountAdapter extends ListAdapter<CreditCardBean> {

    public HomeAccountAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_homeaccoun_layout;
    }

    @Override
    public void bindItem(BaseViewHolder2<CreditCardBean> holder, final CreditCardBean item, final int position) {
        TextView tv_name = (TextView) holder.findViewById(R.id.tv_name);
        TextView tv_msg = (TextView) holder.findViewById(R.id.tv_title);
        TextView tv_msg1 = (TextView) holder.findViewById(R.id.tv_msg);
        CircleImageView head_im = (CircleImageView) holder.findViewById(R.id.iv_icon);

        TextViewUtils.setText(tv_name, item.productName);
        TextViewUtils.setText(tv_msg, item.viceName);
        // Only the first label is shown; a null or empty label list hides the view, so a recycled
        // row does not keep an old label.
        if(item.productLabel != null && item.productLabel.size() > 0){
            tv_msg1.setVisibility(View.VISIBLE);
            TextViewUtils.setText(tv_msg1, item.productLabel.get(0).lableName);
        }else {
            tv_msg1.setVisibility(View.GONE);
        }

        ImageLoader.loadRoundedImage(item.smallLabelImg, head_im, R.drawable.imgbg_defalut);

        // ListAdapter.getView calls bindItem before it sets its own item click listener, so a
        // registered OnItemClickListener replaces this handler.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止连点、误触
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // 判断是否已登录
                if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                    // 在这里处理在模块点击
                    ClickTracker.trackClick(v.getContext(), position);

                    // 跳转到WebActivity
                    WebActivity.start2(v.getContext(), item.productUrl, item.productName);
                } else {
                    // Uses the adapter's context here, while the two calls above use the clicked
                    // view's context.
                    DialogHelper.navigateToLogin(context, null);
                }
            }
        });
    }
}
