/*
 * Lays out a grid of user-center tool cells through BaseRecycleAdapter. The constructor fixes a
 * cell width of a quarter of the screen and an icon size. onBindItem sizes each cell, its dividers
 * and its icon, loads the image and label, and installs a click handler. That handler requires
 * login, then opens either a loan product detail page or the tool's URL, and tracks the click.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.UserCenterTool;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.views.LoadingErrorCallback;

public class UserCenterToolAdapter extends BaseRecycleAdapter<UserCenterTool> {
    private Context context;
    private int itemWidth;
    private int iconSize;

    public UserCenterToolAdapter(Context context) {
        this.context = context;
        // Splits the screen into four cells after subtracting 3dp. For example, a 1080px screen at
        // density 3 gives (1080 - 9) / 4 = 267 by integer division.
        itemWidth = (ClickUtil.getScreenWidth(context) - ClickUtil.dpToPx(context, 3.0F)) / 4;
        iconSize = ClickUtil.dpToPx(this.context, 30.0F);

    }

    @Override
    protected boolean isItemClickDisabled() {
        return true;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.adapter_user_center_tool;
    }

    @Override
    protected void onBindItem(final int position, View contentView, final UserCenterTool userCenterTool) {
        View rightLine = (View) contentView.findViewById(R.id.line_right);
        View bottomLine = (View) contentView.findViewById(R.id.line_bottom);
        //工具区图标
        LinearLayout toolItemLy = (LinearLayout) contentView.findViewById(R.id.tool_item_ly);
        // The casts require the layout to place the cell and both dividers in a RelativeLayout,
        // and the icon in a LinearLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toolItemLy.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemWidth;
        toolItemLy.setLayoutParams(lp);
        //右方的分割线
        RelativeLayout.LayoutParams rightLineLp = (RelativeLayout.LayoutParams) rightLine.getLayoutParams();
        rightLineLp.height = itemWidth;
        rightLine.setLayoutParams(rightLineLp);
        //下方的分割线
        RelativeLayout.LayoutParams bottomLineLp = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
        bottomLineLp.width = itemWidth;
        bottomLine.setLayoutParams(bottomLineLp);

        ImageView toolIconIv = (ImageView) contentView.findViewById(R.id.tool_pic_iv);

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) toolIconIv.getLayoutParams();
        llp.width = itemWidth;
        // The icon height mixes units: iconSize is in pixels, and 30 more raw pixels are added,
        // not 30dp.
        llp.height = iconSize + 30;
        toolIconIv.setLayoutParams(llp);
        TextView toolDescTv = (TextView) contentView.findViewById(R.id.tool_desc_tv);
        ImageLoader.loadFitCenterImage(userCenterTool.labelBackgroundImg, toolIconIv, R.drawable.imgbg_defalut);
        TextViewUtils.setTextWithFlag(toolDescTv, userCenterTool.zoneName, true);

        //工具区点击事件
        contentView.setOnClickListener(new LoadingErrorCallback() {
            @Override
            protected void onSingleClick(View v) {
                //跳转到登陆页面
                if (!AppUtils.isLoggedIn()) {
                    DialogHelper.navigateToLogin(v.getContext(), null);
                    return;
                }
                if (userCenterTool.isProduct == 1) { // 1-产品link页，0-跳转对应的url
                    // Builds a 1-based tracking label, so position 0 with zone name A gives 工具1-A.
                    String mpos = "工具" + (position + 1) + "-" + userCenterTool.zoneName;
                    SensorsEventTracker.trackCustH5Click(userCenterTool.productName, "工具icon", mpos);
                    LoanDetailActivity.start(v.getContext(), userCenterTool.productId, 0, userCenterTool.productName, userCenterTool.productImg, userCenterTool.linkUrlH, "", "");
                } else {
                    AppUtils.openUrl(v.getContext(), userCenterTool.linkUrlH);
                }
                // Runs after either branch, so every logged-in click is tracked here.
                SensorsEventTracker.trackToolIconClick(userCenterTool.zoneName, userCenterTool.linkUrlH);
                try {
                    String remark = userCenterTool.remark;
                    String domain = "";
                    String productId = "";
                    if (!TextUtils.isEmpty(remark) && remark.contains("#")) {
                        // A remark like "abc#" splits into one piece, so split[1] throws. The
                        // catch below absorbs that.
                        String[] split = remark.split("#");
                        domain = split[0];
                        productId = split[1];
                    }
                    if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(domain)) {
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
