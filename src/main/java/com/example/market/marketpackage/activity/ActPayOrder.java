/*
 * Shows the amount to pay, which start passes in as a string, lets the user pick one of two
 * payment options, and opens a full-screen popup when the pay label is tapped. payType holds the
 * choice: 1 for the alipay image and 2 for the wechart image. updatePayTypeView swaps the selected
 * and unselected drawables to match that choice. The popup's close view dismisses it through the
 * popWindow field that showPayPopup assigns.
 */
package com.example.market.marketpackage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.example.market.R;

import customview.CustomPopWindowMT;

/**
 * 支付订单页
 */

public class ActPayOrder extends BaseActivity implements View.OnClickListener {
    /**
     * Kept as the caller's string and shown unchanged in both the price label and the pay label.
     */
    private String price;
    private TextView tvPrice, tvPay;
    /**
     * Starts at 1, but the images are not refreshed until a tap calls updatePayTypeView.
     */
    private int payType = 1;
    private ImageView imgAlipay, imgWechat;

    public static void start(Context context, String price) {
        Intent intent = new Intent(context, ActPayOrder.class);
        intent.putExtra("price", price);
        context.startActivity(intent);
    }

    private void initView() {
        setTitleText("提交订单");
        price = getIntent().getStringExtra("price");
        imgAlipay = (ImageView) findViewById(R.id.payorder_img_alipay);
        imgWechat = (ImageView) findViewById(R.id.payorder_img_wechart);
        imgAlipay.setOnClickListener(this);
        imgWechat.setOnClickListener(this);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        tvPrice.setText("¥" + price);
        tvPay.setText("支付¥" + price);
        tvPay.setOnClickListener(this);
    }

    private void updatePayTypeView() {
        // Any value other than 1 marks the second option as selected.
        if (payType == 1) {
            imgAlipay.setImageResource(R.drawable.payorder_select);
            imgWechat.setImageResource(R.drawable.payorder_unselect);
        } else {
            imgAlipay.setImageResource(R.drawable.payorder_unselect);
            imgWechat.setImageResource(R.drawable.payorder_select);
        }
    }

    /**
     * The most recent popup built by showPayPopup; the close listener reads this field only at
     * click time.
     */
    CustomPopWindowMT popWindow;

    private void showPayPopup() {
        // Inflated with no parent, because the popup builder sets the size to match the parent in
        // both directions.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_sale_empty, null);
        // The close binding happens before popWindow is assigned. This works because the listener
        // reads the field only when the close view is clicked.
        bindPopupClose(view);
        popWindow = new CustomPopWindowMT.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setTouchable(true)
                .create();
        popWindow.show(this);
    }

    /**
     * 绑定弹出事件
     */
    private void bindPopupClose(View rootView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dismiss();
                }
            }
        };
        rootView.findViewById(R.id.tv_colse).setOnClickListener(listener);
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.white)));
        setStatusBarDarkFont();
        setLeftIcon(R.drawable.icon_back);
    }

    @Override
    public void onClick(View v) {
        // Each image tap stores its option in payType and then redraws both images.
        if (v.getId() == R.id.payorder_img_alipay) {
            payType = 1;
            updatePayTypeView();
        } else if (v.getId() == R.id.payorder_img_wechart) {
            payType = 2;
            updatePayTypeView();
        } else if (v.getId() == R.id.tv_pay) {
            // A new popup is built on every tap of the pay label.
            showPayPopup();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        initView();
    }
}
