/*
 * Shows a preview of one loan product, loaded by product id and the signed-in account id. The
 * preview includes name, logo, up to three tags, rate, amount range, term and requirements. The
 * screen also lets the user collect or un-collect the product and go on to apply. onCreate reads
 * the Intent extras and starts the load. showDetail fills the views and keeps the reply in
 * productDetail, which the collection toggle and the apply button then read and change. While the
 * screen is open, an EventBus message of type 3 shows a StayDialog. In debug mode, apply opens one
 * of three fixed entries chosen at random.
 */
package com.garrolia.dkw.activity.loancenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bookkeeping.BookAddProActivity;
import com.garrolia.dkw.dialog.EmptyProductIdDialog;
import com.garrolia.dkw.dialog.StayDialog;
import com.garrolia.dkw.entity.product.detail.CollectionBackBean;
import com.garrolia.dkw.entity.product.detail.LoanDetailPreview;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.EventDefinitions.EventMessage;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.TagListLinearLayout;
import com.garrolia.dkw.widget.ProgressDialogUtil;
import com.garrolia.dkw.widget.radius.RadiusImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class LoanDetailPreviewActivity extends BaseActivity {

    @BindView(R.id.loan_detail_preview_tv_name)
    TextView mTvname;
    @BindView(R.id.loan_detail_preview_iv_logo)
    RadiusImageView mIvLogo;
    @BindView(R.id.loan_detail_preview_tv_down)
    TextView mTvDown;
    @BindView(R.id.loan_detail_preview_ll_tags)
    TagListLinearLayout<String> mTags;
    @BindView(R.id.loan_detail_preview_tv_message)
    TextView mTvMessage;
    @BindView(R.id.loan_detail_preview_tv_limit)
    TextView mTvLimit;
    @BindView(R.id.loan_detail_preview_tv_rate_title)
    TextView mTvRateTitle;
    @BindView(R.id.loan_detail_preview_tv_rate)
    TextView mTvRate;
    @BindView(R.id.loan_detail_preview_tv_lending)
    TextView mTvLending;
    @BindView(R.id.loan_detail_preview_tv_limit_time)
    TextView mTvLimitTime;
    @BindView(R.id.loan_detail_preview_tv_data)
    TextView mTvData;
    @BindView(R.id.loan_detail_preview_tv_request)
    TextView mTvRequest;
    @BindView(R.id.loan_detail_preview_iv_collection)
    ImageView mIvCollection;

    private Unbinder unbinder;
    /**
     * 所用上网壳子Url的随机数
     */
    private int randomIndex;
    /**
     * position and clickPosition default to "" when the Intent lacks them and are passed only to
     * the apply-click tracking.
     */
    private String position = "";
    private String clickPosition = "";

    private String productId;

    /**
     * Null until the detail request succeeds; the collection and apply handlers check it before
     * use.
     */
    private LoanDetailPreview productDetail;

    private ArrayList<String> loanUrls = new ArrayList<>(Arrays.asList(
            "https://shell-a.example/register?cid=100001",
            "http://shell-b.example/index.jsp?channelID=100",
            "http://shell-c.example/index.php/?id=100"));
    private ArrayList<String> loanNames = new ArrayList<>(Arrays.asList("示例贷款一", "示例贷款二", "示例贷款三"));

    /**
     * The extra keys written here are the same keys parseIntent reads.
     */
    public static void start(Context context, String productId, String clickPosition, String
            position) {
        Intent intent = new Intent(context, LoanDetailPreviewActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("clickPosition", clickPosition);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * A null Intent, or a missing extra, leaves the field at its default.
     */
    private void parseIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        if (intent.hasExtra("productId")) {
            productId = intent.getStringExtra("productId");
        }
        if (intent.hasExtra("clickPosition")) {
            clickPosition = intent.getStringExtra("clickPosition");
        }
        if (intent.hasExtra("position")) {
            position = intent.getStringExtra("position");
        }
    }

    /**
     * A null reply is ignored and leaves the views as they were.
     */
    private void showDetail(LoanDetailPreview itemLoanDetail) {
        if (itemLoanDetail != null) {
            productDetail = itemLoanDetail;
            //设置标题
            setTitleText(productDetail.getProductName());
            //产品图标
            ImageLoader.loadResizedImage(productDetail.getProductImg(), mIvLogo, R.drawable.imgbg_defalut);
            //产品名称
            mTvname.setText(productDetail.getProductName());
            if (productDetail.getXzapp() == 1) {
                //是否支持app
                mTvDown.setVisibility(View.VISIBLE);
            } else {
                mTvDown.setVisibility(View.GONE);
            }
            //标签
            if (!TextUtils.isEmpty(productDetail.getLables())) {
                mTags.setVisibility(View.VISIBLE);

                List<String> list = AppUtils.splitToList(productDetail.getLables());

                if (list != null && list.size() > 0) {
                    // Only the first three tags are shown; subList returns a view of the split
                    // list, not a copy.
                    if (list.size() > 3) {
                        list = list.subList(0, 3);
                    }

                    mTags.setData(list, new TagListLinearLayout.TagTextProvider<String>() {
                        @Override
                        public String getText(String s) {
                            return s;
                        }
                    });
                }
            } else {
                mTags.setVisibility(View.GONE);
            }

            //描述
            mTvMessage.setText(productDetail.getRecommendReason());

            mTvLimit.setText(productDetail.getLoanRangeMin() + "-" + productDetail.getLoanRangeMax());//额度范围

            String rateType = AppUtils.getRateTypeName(productDetail.getRateType());

            mTvRateTitle.setText(rateType);
            if (!TextUtils.isEmpty(productDetail.getDayRate())) {
                // The day rate string is read as a fraction and shown as a percent with two
                // decimals; for example "0.0005" becomes "0.05%". An empty rate shows "0.00%".
                mTvRate.setText(String.format("%s%%", String.format("%.2f", Float.valueOf(productDetail.getDayRate()) * 100f)));
            } else {
                mTvRate.setText(String.format("%s%%", String.format("%.2f", 0f)));
            }

            // With no loan time, the lending text keeps whatever the layout holds.
            if (!TextUtils.isEmpty(productDetail.getLoanTime())) {
                String loanTime = String.format("%s分钟", productDetail.getLoanTime());
                mTvLending.setText(loanTime);//放款时长
            }

            String periodUnit = AppUtils.getPeriodUnit(productDetail.getTimeLimitType());
            // Shown as "min-max" followed by the unit from getTimeLimitType, for example "3-12"
            // plus the month unit.
            mTvLimitTime.setText(productDetail.getTimeLimitMint() + "-" + productDetail.getTimeLimitMax() + periodUnit);

            mTvRequest.setText(productDetail.getAuditDesc());

            //申请条件
            if (!TextUtils.isEmpty(productDetail.getApplyCon())) {
                mTvData.setText(AppUtils.replaceCommaWithSlash(productDetail.getApplyCon()));
            }
            // Refreshes the collection icon from the newly loaded detail.
            updateCollectionIcon();
        }
    }

    private void initView() {
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);

        loadProductDetail();
    }

    /**
     * Without a product id or an account id, no request is made. A dialog is shown instead, and
     * dismissing it closes this screen.
     */
    private void loadProductDetail() {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
            final EmptyProductIdDialog emptyProductIdDialog = new EmptyProductIdDialog();
            emptyProductIdDialog.show(getSupportFragmentManager());
            emptyProductIdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            return;
        }
        // The progress dialog is dismissed from onFinished, onError and the success handler, so it
        // is closed whichever way the request ends.
        ProgressDialogUtil.showProgress(this, "正在加载中");
        ApiRequests2.getProductDetail(this, productId, UserSession.UserInfo.accountId, new ResponseCallback<LoanDetailPreview>() {
            @Override
            public void onFinished(Context mContext) {
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onError(Context mContext, String error) {
                ProgressDialogUtil.dismissProgress();
                ToastUtil.showPrimary(error);
            }

            @Override
            public void onSucceed(Context mContext, LoanDetailPreview resultObject) {
                handleDetail(mContext, (LoanDetailPreview) resultObject);
            }

            public void handleDetail(Context context, LoanDetailPreview productDetailEntity) {
                ProgressDialogUtil.dismissProgress();
                showDetail(productDetailEntity);
            }
        });
    }

    /**
     * Needs productDetail to be non-null. The icon shows as collected only when shoucang is 1 and
     * a collectionId is present.
     */
    private void updateCollectionIcon() {
          /*是否收藏 0 否 1 是*/
        if (productDetail.getShoucang() == 1 && !TextUtils.isEmpty(productDetail.getCollectionId())) {
            mIvCollection.setImageResource(R.mipmap.new_ic_collection);
        } else {
            mIvCollection.setImageResource(R.mipmap.new_ic_bbs_uncollection);
        }
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    /**
     * Collects the product. On success the returned id is stored and shoucang is set to 1, so the
     * next tap on the button goes to the un-collect path.
     */
    public void collectProduct() {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
            return;
        }
        ProgressDialogUtil.showProgress(this, "正在加载中");
        ApiRequests2.collectProduct(this, productId, UserSession.UserInfo.accountId, new ResponseCallback<CollectionBackBean>() {
            @Override
            public void onFinished(Context mContext) {
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onError(Context mContext, String error) {
                ProgressDialogUtil.dismissProgress();
                ToastUtil.showPrimary(error);
            }

            @Override
            public void onSucceed(Context mContext, CollectionBackBean resultObject) {
                handleCollection(mContext, (CollectionBackBean) resultObject);
            }

            public void handleCollection(Context mContext, CollectionBackBean collectionId) {
                ProgressDialogUtil.dismissProgress();
                productDetail.setCollectionId(collectionId.getCollectionId());
                productDetail.setShoucang(1);
                updateCollectionIcon();
            }
        });
    }

    /**
     * Un-collects by collectionId. On success only shoucang is reset to 0 and the old id is kept,
     * so the icon and onViewClick both treat the product as not collected, because they check
     * shoucang first.
     */
    public void cancelCollect() {
        if (TextUtils.isEmpty(productDetail.getCollectionId())) {
            return;
        }
        ProgressDialogUtil.showProgress(this, "正在加载中");
        ApiRequests2.deleteCollection(this, productDetail.getCollectionId(), new ResponseCallback<String>() {
            @Override
            public void onFinished(Context mContext) {
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onError(Context mContext, String error) {
                ProgressDialogUtil.dismissProgress();
                ToastUtil.showPrimary(error);
            }

            @Override
            public void onSucceed(Context mContext, String resultObject) {
                handleCancel(mContext, (String) resultObject);
            }

            public void handleCancel(Context mContext, String resultObject) {
                productDetail.setShoucang(0);
                updateCollectionIcon();
                ProgressDialogUtil.dismissProgress();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail_preview);
        unbinder = ButterKnife.bind(this);
        // The activity subscribes here so that onEventMainThread receives EventMessage posts.
        EventBus.getDefault().register(this);

        parseIntent(getIntent());
        // Loads the detail; randomIndex is chosen after the request starts but before any click
        // can read it.
        initView();

        randomIndex = new Random().nextInt(3);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Called by EventBus on the main thread for each EventMessage; only type 3 is handled and
     * other types are ignored.
     */
    public void onEventMainThread(EventMessage eventBus) {
        if (eventBus == null) {
            return;
        }
        switch (eventBus.type) {
            case 3:
                //弹出挽留弹窗
                StayDialog dialog = new StayDialog();
                dialog.show(getSupportFragmentManager());
                dialog.setOnStayListener(new StayDialog.StayDialogListener() {
                    @Override
                    public void onApply() {

                        // Confirm opens BookAddProActivity with the loaded product. Both buttons
                        // record the choice with the channel, but only after the detail has
                        // loaded.
                        if (null != productDetail) {
                            BookAddProActivity.start(LoanDetailPreviewActivity.this, productDetail);
                            SensorsEventTracker.trackDetainClick(productDetail.getProductName(), false, true, AppUtils.getChannel(LoanDetailPreviewActivity.this));
                        }
                    }

                    @Override
                    public void onOther() {
                        if (null != productDetail) {
                            SensorsEventTracker.trackDetainClick(productDetail.getProductName(), true, false, AppUtils.getChannel(LoanDetailPreviewActivity.this));
                        }
                    }
                });
                break;
        }
    }

    @OnClick({R.id.loan_detail_preview_tv_apply,R.id.loan_detail_preview_ll_collection})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.loan_detail_preview_ll_collection:
                // The button toggles: a product marked collected that has an id is un-collected,
                // and any other loaded product is collected. Nothing happens before the detail
                // loads.
                if (productDetail != null && productDetail.getShoucang() == 1 && !TextUtils.isEmpty(productDetail.getCollectionId())) {
                    cancelCollect();
                    //跟踪 关注产品取消收藏
                    SensorsEventTracker.trackCollectCancelClick(productDetail.getProductName());
                } else if (productDetail != null) {
                    collectProduct();
                    SensorsEventTracker.trackCollectClick(productDetail.getProductName(), AppUtils.getChannel(this));
                }
                break;
            //去申请
            case R.id.loan_detail_preview_tv_apply:
                //debug模式
                if (AppUtils.isDebugMode()) {
                    /**
                     * 神策---申请页面
                     */
                    SensorsEventTracker.trackAuditingApplyClick();
                    // In debug mode the product id and logo are empty, and the name and URL come
                    // from the fixed lists at randomIndex.
                    LoanDetailActivity.start(this, "", 0, loanNames.get(randomIndex), "", loanUrls.get(randomIndex), "", "");
                } else {//release退包版
                    /**
                     * 神策---申请页面
                     */
                    if (null != productDetail) {
                        // In release mode apply does nothing until the detail has loaded. Once
                        // loaded, it records the click with its positions and opens the product's
                        // own URL.
                        SensorsEventTracker.trackCustH5Click(productDetail.getProductName(), clickPosition, position);
                        LoanDetailActivity.start(this, productId, 0, productDetail.getProductName(), productDetail.getProductImg(), productDetail.getProductUrl(), "", "");
                    }
                }
                break;
        }
    }
}
