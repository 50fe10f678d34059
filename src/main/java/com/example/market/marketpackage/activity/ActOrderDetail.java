/*
 * Shows the order-confirmation screen for one item passed in through start, fills in a delivery
 * address from the list stored under the "ADDRESS" preference, and submits the order through
 * MallApi.createOrder. initView runs once from onCreate and reads the goods extras. onResume
 * reloads the stored address list every time the screen comes to the front, so edits made in the
 * address screens appear here, and it takes the first entry as selectedAddress. Tapping the
 * address row opens the add-address screen when nothing is stored and the address list otherwise.
 * After a successful submit, the total (price plus a fixed 5.00 shipping fee) is passed to
 * ActPayOrder.
 */
package com.example.market.marketpackage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.example.market.R;
import com.example.market.https.MallApi;
import com.example.market.https.ResultCallback;
import com.example.market.marketpackage.entity.AddressEntity;
import com.example.market.marketpackage.entity.GoodsEntity;
import com.example.market.utils.AppInfo;
import com.example.market.utils.ImageLoader;
import com.example.market.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import customview.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单页
 */

public class ActOrderDetail extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate, and used as the context for dialogs, navigation and the
     * API call, including inside the result callback.
     */
    private Context context;
    TextView tvAddrName, tvAddrPhone, tvAddrDetail;
    LinearLayout llAddress;
    ImageView imgGoods;
    TextView tvGoodsName, tvGoodsPrice, tvGoodsSalePrice, tvShippingFee, tvTotal, btnSubmit;
    private String goodsId, goodsName, goodsMoney, imgUrl, imgDesc;
    /**
     * Rebuilt from preferences in every onResume; submitOrder and onClick check its size to decide
     * what to do.
     */
    ArrayList<AddressEntity> addressList;
    /**
     * First entry of addressList as of the last onResume; its address, name and phone are sent
     * with the order.
     */
    AddressEntity selectedAddress;

    /**
     * Opens the submit-order page. The five extras are read back by key in initView, so the
     * keys here and there must match.
     */
    public static void start(Context context, String gcId, String gcName, String gcMoney, String img, String imgDes) {
        Intent intent = new Intent(context, ActOrderDetail.class);
        intent.putExtra("gcId", gcId);
        intent.putExtra("gcName", gcName);
        intent.putExtra("gcMoney", gcMoney);
        intent.putExtra("img", img);
        intent.putExtra("imgDes", imgDes);
        context.startActivity(intent);
    }

    private void initView() {
        setTitleText("提交订单");
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        llAddress.setOnClickListener(this);
        btnSubmit = (TextView) findViewById(R.id.tv_submit);
        btnSubmit.setOnClickListener(this);
        tvAddrName = (TextView) findViewById(R.id.tv_addr_name);
        tvAddrPhone = (TextView) findViewById(R.id.tv_addr_phone);
        tvAddrDetail = (TextView) findViewById(R.id.tv_addr_detail);
        imgGoods = (ImageView) findViewById(R.id.img_goods);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
        tvGoodsSalePrice = (TextView) findViewById(R.id.tv_goods_sale_price);
        tvShippingFee = (TextView) findViewById(R.id.tv_digist);
        tvTotal = (TextView) findViewById(R.id.tv_total);

        // The keys must match those written by start; getStringExtra gives null for any extra that
        // is missing.
        goodsId = getIntent().getStringExtra("gcId");
        goodsName = getIntent().getStringExtra("gcName");
        goodsMoney = getIntent().getStringExtra("gcMoney");
        imgUrl = getIntent().getStringExtra("img");
        imgDesc = getIntent().getStringExtra("imgDes");
        //加载图片
        ImageLoader.load(imgUrl, imgGoods);
        tvGoodsName.setText(goodsName);
        tvGoodsPrice.setText("¥ " + goodsMoney);
        tvGoodsSalePrice.setText("¥ " + goodsMoney);
        // The shipping fee is fixed text here, and the same 5.00 is added into the total below and
        // in onSuccess, while the API call sends "5".
        tvShippingFee.setText("+¥ " + "5.00");
        // Double.valueOf throws NumberFormatException when gcMoney is not numeric. Example:
        // gcMoney "12.5" gives 12.5 + 5.0 = 17.5, shown as "¥17.5".
        tvTotal.setText("¥" + (Double.valueOf(goodsMoney) + 5.00));
    }

    /**
     * Parses the JSON array stored under "ADDRESS" with Gson and returns an empty list when the
     * stored value is the empty default. It also assigns the addressList field as a side effect.
     */
    private ArrayList<AddressEntity> getAddressList() {
        addressList = new ArrayList<>();
        String value = SpUtils.getString(this, "ADDRESS", "");
        if (!"".equals(value)) {
            // The anonymous TypeToken keeps the generic element type, so Gson builds AddressEntity
            // objects rather than generic maps.
            addressList = new Gson().fromJson(value, new TypeToken<ArrayList<AddressEntity>>() {
            }.getType());
        }
        return addressList;
    }

    private void submitOrder() {
        // Relies on onResume having set addressList before any tap can reach this point.
        if (addressList.size() == 0) {
            ToastUtil.showPrimary("请填写收货地址");
        } else {

            // The dialog is dismissed in onFinish, onFailure and onSuccess, so it closes whichever
            // of them the callback invokes.
            LoadingDialog.show(context, "正在提交...");
            //提交订单
            MallApi.createOrder(context, goodsMoney, "5", selectedAddress.getAddress(), selectedAddress.getName(),
                    selectedAddress.getPhone(), AppInfo.UserInfo.accountId, AppInfo.UserInfo.nickName, imgDesc, imgUrl, goodsName,
                    new ResultCallback<List<GoodsEntity>>() {
                        @Override
                        public void onFinish(Context context) {
                            LoadingDialog.dismiss();
                        }

                        @Override
                        public void onFailure(Context context, String msg) {
                            LoadingDialog.dismiss();
                            ToastUtil.showPrimary(msg);
                        }

                        @Override
                        public void onSuccess(Context context, List<GoodsEntity> data) {
                            LoadingDialog.dismiss();
                            // Passes the same total that tvTotal shows, turned into a string by ""
                            // + double.
                            ActPayOrder.start(ActOrderDetail.this.context, ""+(Double.valueOf(goodsMoney) + 5.00));
                        }
                    });
        }
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.white)));
        setStatusBarDarkFont();
        setLeftIcon(R.drawable.icon_back);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            submitOrder();
        } else if (v.getId() == R.id.ll_address) {
            // With no stored address the user is sent to create one; otherwise the address list
            // opens, tagged "from_goods_detail".
            if (addressList == null || addressList.size() < 1) {
                startActivity(new Intent(context, ActAddLocation.class));
            } else {
                ActLocationList.start(context, "from_goods_detail");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmit_order);
        // context must be set before initView and before any click handler uses it.
        context = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, so address changes made in
        // ActAddLocation or ActLocationList are picked up here.
        addressList = getAddressList();
        if (addressList == null || addressList.size() < 1) {
            tvAddrName.setText("");
            tvAddrPhone.setText("");
            tvAddrDetail.setText("");
        } else {
            AddressEntity addressEntity = addressList.get(0);
            selectedAddress = addressList.get(0);
            tvAddrName.setText(addressEntity.getName());
            tvAddrPhone.setText(addressEntity.getPhone());
            // The detail line joins the address and addressDetail with two spaces.
            tvAddrDetail.setText(addressEntity.getAddress() + "  " + selectedAddress.getAddressDetail());
        }
    }
}
