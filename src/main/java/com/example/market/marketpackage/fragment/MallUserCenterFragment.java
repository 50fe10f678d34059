/*
 * Account page that shows the user's phone number and avatar from AppInfo.UserInfo and routes taps
 * to the address list, two web pages, order list tabs 0 to 4 and an official-account dialog. The
 * dialog is built on the first tap and reused afterwards. Its button copies the account name to
 * the clipboard and starts the com.tencent.mm launcher activity.
 */
package com.example.market.marketpackage.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.example.market.R;
import com.example.market.base.PagerFragmentMT;
import com.example.market.marketpackage.activity.ActLocationList;
import com.example.market.marketpackage.activity.ActMarketWeb;
import com.example.market.marketpackage.activity.ActOrderAll;
import com.example.market.utils.AppInfo;
import com.example.market.utils.ImageLoader;
import com.example.market.utils.ViewUtils;

/**
 * 我的
 */
public class MallUserCenterFragment extends PagerFragmentMT implements View.OnClickListener {

    private View rootView;
    private ImageView userAvatar;
    private TextView userName;
    /**
     * Name shown in the dialog title and copied by its button; an empty value falls back to the
     * same default text.
     */
    private String wechatName = "示例商城";
    private String avatarUrl = "https://images.market.example/user/app/1528379502275.png";
    /**
     * Drawable shown while the dialog image loads.
     */
    private static final int wechatIconRes = R.drawable.iv_wechat_attentionmt;
    /**
     * Null until the first tap on ly_wechart; later taps show this same instance again.
     */
    private Dialog wechatDialog;

    /**
     * Copies the text, then launches the com.tencent.mm launcher activity. A clipboard failure is
     * swallowed so the launch is still tried, and a missing app ends in a toast.
     * FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity.
     */
    public static void copyAndOpenWechat(Context context, String wechat) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(wechat);
        } catch (Exception e) {
        }
        try {
            Intent lan = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            lan.addCategory(Intent.CATEGORY_LAUNCHER);
            lan.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            lan.setComponent(cmp);
            context.startActivity(lan);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showPrimary("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    private void initViews() {
        rootView.findViewById(R.id.ly_address).setOnClickListener(this);
        rootView.findViewById(R.id.ly_cooperation).setOnClickListener(this);
        rootView.findViewById(R.id.ly_wechart).setOnClickListener(this);
        rootView.findViewById(R.id.ly_opinion).setOnClickListener(this);
        rootView.findViewById(R.id.mallusercenter_tv_waitpay).setOnClickListener(this);
        rootView.findViewById(R.id.mallusercenter_tv_ship).setOnClickListener(this);
        rootView.findViewById(R.id.mallusercenter_tv_receipt).setOnClickListener(this);
        rootView.findViewById(R.id.mallusercenter_tv_evaluation).setOnClickListener(this);
        rootView.findViewById(R.id.mallusercenter_tv_orders).setOnClickListener(this);
        rootView.findViewById(R.id.ly_opinion).setOnClickListener(this);
        userAvatar = rootView.findViewById(R.id.market_usercenter_img);
        userName = rootView.findViewById(R.id.mine_tv_name);
        // The phone number is displayed when present; when it is empty the default text stays.
        if (!TextUtils.isEmpty(AppInfo.UserInfo.phoneNum)) {
            ViewUtils.setText(userName, AppInfo.UserInfo.phoneNum);
        }
        // An empty head icon uses the local default drawable; otherwise the URL is loaded rounded.
        if (TextUtils.isEmpty(AppInfo.UserInfo.headIcon)) {
            userAvatar.setImageResource(R.drawable.me_user_iconmt);
        } else {
            ImageLoader.loadRounded(AppInfo.UserInfo.headIcon, userAvatar, null);
        }
    }

    private void showWechatDialog() {
        wechatDialog = new Dialog(getActivity(), R.style.redpackage);
        View dialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wechat_attentionmt, null);
        TextView titleTV = (TextView) dialog.findViewById(R.id.tv_title);
        // The account name is wrapped in a font tag so it is drawn in blue inside the title.
        titleTV.setText(Html.fromHtml("公众号 <font color='#356BFE'>" + (!TextUtils.isEmpty(wechatName) ? wechatName : "示例商城") + "</font> 已复制"));
        dialog.findViewById(R.id.iv_go_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the name and opens the app, then closes the dialog if it is still
                // showing.
                copyAndOpenWechat(v.getContext(), !TextUtils.isEmpty(wechatName) ? wechatName : "示例商城");
                if (wechatDialog != null && wechatDialog.isShowing()) {
                    wechatDialog.dismiss();
                }
            }
        });
        ImageView imgView = (ImageView) dialog.findViewById(R.id.attention_iv);
        wechatDialog.setCancelable(true);
        wechatDialog.setCanceledOnTouchOutside(true);
        wechatDialog.setContentView(dialog);
        // Width is 80% of the screen minus 44dp of side margins, and height keeps an 833:633
        // ratio; e.g. a 1000px screen where 44dp is 88px gives w = 800 - 88 = 712 and h = 712 *
        // 633 / 833 = 541.
        int w = (int) (ClickUtil.getScreenWidth((Context) getActivity()) * .8d) - ClickUtil.dp2px(getActivity(), 11 * 4f);
        int h = (int) ((w * 633f / 833f));
        LinearLayout.LayoutParams lpImgHorizon = new LinearLayout.LayoutParams(w, h);
        // The 22dp left and right margins add up to the 44dp taken off the width above.
        lpImgHorizon.leftMargin = ClickUtil.dp2px(getActivity(), 11 * 2f);
        lpImgHorizon.rightMargin = ClickUtil.dp2px(getActivity(), 11 * 2f);
        lpImgHorizon.topMargin = ClickUtil.dp2px(getActivity(), 24f);
        imgView.setLayoutParams(lpImgHorizon);
        ImageLoader.loadWithPlaceholder(avatarUrl, imgView, wechatIconRes);

        wechatDialog.getWindow();

        wechatDialog.show();

        wechatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (wechatDialog != null && wechatDialog.isShowing()) {
                    wechatDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void initViews(View rootView) {
        this.rootView = rootView;
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall_usercenter;
    }

    @Override
    public void onClick(View v) {
        // Each order row opens ActOrderAll at its own index, 0 to 4; the base class's onClick runs
        // after this dispatch.
        int id = v.getId();
        if (id == R.id.ly_address) {
            ActLocationList.start(getActivity(), "from_me");
        } else if (id == R.id.ly_cooperation) {
            //商务合作
            ActMarketWeb.start(getActivity(), "商务合作", "http://h5.market.example/html/page/aboutus4.html");

        } else if (id == R.id.ly_wechart) {
            // The first tap builds and shows the dialog; later taps reshow the stored instance.
            if (wechatDialog == null) {
                showWechatDialog();
            } else {
                wechatDialog.show();
            }
        } else if (id == R.id.ly_opinion) {
            //意见反馈
            ActMarketWeb.start(getActivity(), "意见反馈", "http://h5.market.example/html/page/feedback2.html?accountId=" + AppInfo.UserInfo.accountId);

        } else if (id == R.id.mallusercenter_tv_waitpay) {
            ActOrderAll.start(getActivity(), 0);
        } else if (id == R.id.mallusercenter_tv_ship) {
            ActOrderAll.start(getActivity(), 1);
        } else if (id == R.id.mallusercenter_tv_receipt) {
            ActOrderAll.start(getActivity(), 2);
        } else if (id == R.id.mallusercenter_tv_evaluation) {
            ActOrderAll.start(getActivity(), 3);
        } else if (id == R.id.mallusercenter_tv_orders) {
            ActOrderAll.start(getActivity(), 4);
        }
        super.onClick(v);

    }

}
