/*
 * Shows one product's name, price and picture, and optionally an image carousel, all from values
 * passed in the launching intent. start stores id, name, price, banner URLs and picture URL under
 * fixed keys, and initView reads them back with the same keys in onCreate, fills the views
 * and sets the title. It then calls initBanner to build the carousel. A tap on the buy
 * view passes the same five values on to ActOrderDetail.start.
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
import com.app.commonlibrary.views.bgabanner.BGABanner;
import com.blankj.utilcode.util.ScreenUtils;
import com.example.market.R;
import com.example.market.utils.DeviceUtils;
import com.example.market.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品详情页面
 */
public class ActGoodsDetail extends BaseActivity implements View.OnClickListener {
    Context context;
    private TextView buyView;
    private ImageView picView;
    private TextView nameView;
    private TextView priceView;
    private BGABanner banner;
    private String imageUrl;  //单个商品图片地址
    private String bannerUrls;  //多个商品图片地址
    private String goodsId;
    private String goodsName;
    private String goodsMoney;

    /**
     * The extra keys written here must match the ones read in initView; passing null for
     * img_banner makes the page skip the carousel setup.
     */
    public static void start(Context context, String id, String name,String money,String img_banner,String img) {
        Intent intent = new Intent(context, ActGoodsDetail.class);
        intent.putExtra("gcId", id);
        intent.putExtra("gcName", name);
        intent.putExtra("gcMoney", money);
        intent.putExtra("img_banner", img_banner);
        intent.putExtra("img", img);
        context.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_detail);
        initView();
    }



    private void initView() {
        context = this;
        buyView = (TextView) findViewById(R.id.tv_buy);
        buyView.setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.productsdetail_name);
        priceView = (TextView) findViewById(R.id.productsdetail_tv_price);
        picView = (ImageView) findViewById(R.id.productsdetail_pic);
        //进行数据的传递
        goodsId = getIntent().getStringExtra("gcId");
        goodsName = getIntent().getStringExtra("gcName");
        goodsMoney = getIntent().getStringExtra("gcMoney");
        imageUrl = getIntent().getStringExtra("img");
        bannerUrls = getIntent().getStringExtra("img_banner");

        nameView.setText(goodsName);
        // String concatenation adds the yen sign in front of the raw price text, so "12.50" is
        // shown as "¥12.50".
        priceView.setText("¥" + goodsMoney);
        ImageLoader.load2(imageUrl,picView);

        setTitleText(goodsName);

        initBanner();
    }

    private void initBanner() {
        // The carousel is set up only when a banner string was passed; otherwise the banner view
        // keeps its layout size and gets no adapter.
        if (bannerUrls == null) {
            return;
        } else {
            banner = (BGABanner) findViewById(R.id.banner);

            //给图片布局设置窗口宽度和长度
            int windowWidth = ScreenUtils.getScreenWidth();
            int windowHeight = DeviceUtils.dipToPx(context,300);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            windowWidth, windowHeight);
            banner.setLayoutParams(layoutParams);
            picView.setLayoutParams(layoutParams);

            //取出轮转图的图片地址放入到bannerList中
            final List<String> bannerList = new ArrayList<>();
            // The banner string is split on commas, so "a.jpg,b.jpg" gives two pages and a string
            // without a comma gives one page.
            String[] s = bannerUrls.split(",");
            for(int i=0; i<s.length; i++){
                bannerList.add(s[i]);
            }

            banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, final String img, int position) {
                    // Each page stretches its image to fill the view and shows the placeholder
                    // drawable until the image has loaded.
                    itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.loadWithPlaceholder(
                            img,
                            itemView,
                            R.drawable.itembg_defalut);
                    //图片个数控制
                    if ((bannerList != null && bannerList.size() == 1) || (bannerList == null) || bannerList.size() <= 1) {
                        banner.setScanScroll(false);
                        banner.stopAutoPlay();
                    } else {
                        banner.setScanScroll(true);
                        banner.startAutoPlay();
                    }
                }
            });
            banner.setData(bannerList,  Arrays.asList("",""));
        }
    }


    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor(this,
                new ColorDrawable(getResources().getColor(R.color.white)));
        setStatusBarDarkFont();
        setLeftIcon(R.mipmap.icon_back);
    }

    @Override
    public void onClick(View v) {
        // The banner string is forwarded unchanged, still comma-separated, along with the id,
        // name, price and picture URL read at creation.
        if (v.getId() == R.id.tv_buy) {
            //跳转到订单信息页面
            ActOrderDetail.start(context, goodsId, goodsName, goodsMoney, imageUrl, bannerUrls);
        }
    }
}
