/*
 * Shows a two-column grid of loan products under a header that holds the user's intended loan
 * amount and term. From here the user can open product details, start matching or edit the
 * intention. onCreate registers with EventBus, then runs bindViews to inflate the layout
 * and find views, initView to build the grid and start both requests, and setupListeners
 * to attach listeners. Each step needs the fields set by the one before it. intentionMoney and
 * intentionTime are shared state, filled by the pop-label response or by a Bundle event, and the
 * pick button acts only once both are present.
 */
package com.garrolia.dkw.activity.loancenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.duofan.hbg.R;
import com.getui.gtc.event.eventbus.Subscribe;
import com.gyf.barlibrary.ImmersionBar;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.activity.IntentionActivity;
import com.garrolia.dkw.activity.PickActivity;
import com.garrolia.dkw.adapter.FuckMidListAdapter;
import com.garrolia.dkw.entity.LoanZoneBean;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.SensorsEventTracker;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 该贷页
 */
public class ShouldBeDownActivity extends BaseActivity {
    private ImageView topBgImage;
    private NestedScrollView scrollView;
    private RecyclerView recyclerView;
    private ImageView changeIntentionButton;
    private ImageView backButton;
    private TextView pickButton;
    /**
     * Null until loadPopLabels's response or an EventBus Bundle sets them. The pick button reads
     * them, and onEventMainThread replaces them together.
     */
    private PopLabelBean.ProductTagBean intentionMoney;
    private PopLabelBean.ProductTagBean intentionTime;
    private TextView intentionMoneyText;
    private FuckMidListAdapter productAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the bus stops delivering to a destroyed activity
        // and drops its reference to it.
        EventBus.getDefault().register(this);
        bindViews();
        initView();
        setupListeners();
    }

    private void bindViews() {
        // The layout must be set first, because every findViewById below and both later setup
        // steps use these views.
        setContentView(R.layout.fragment_mid_fuck);
        topBgImage = findViewById(R.id.mid_fuck_fragment_top_bg);
        scrollView = findViewById(R.id.mid_fuck_fragment_scroll);
        recyclerView = findViewById(R.id.mid_fuck_fragment_list);
        changeIntentionButton = findViewById(R.id.fuck_mid_head_iv_change_intention_money);
        pickButton = findViewById(R.id.fuck_mid_head_tv_pick);
        intentionMoneyText = findViewById(R.id.fuck_mid_head_tv_intention_money);
        backButton = findViewById(R.id.iv_back);
    }

    private void initView() {
        ImmersionBar.with(this).init();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        productAdapter = new FuckMidListAdapter();
        recyclerView.setAdapter(productAdapter);
        //设置可以滑动
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        //测量
        gridLayoutManager.setAutoMeasureEnabled(true);

        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the grid moves with the enclosing NestedScrollView
        // instead of scrolling by itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildLayoutPosition(view);
                outRect.top = SizeUtils.dp2px(10.0F);
                // In the two-column grid, even positions sit in the left column and get a right
                // gap, and odd positions get a left gap. For positions 0 and 1 the two gaps meet
                // between them, and every item also gets a top offset.
                if (pos%2==0) {
                    outRect.right = SizeUtils.dp2px(5.0F);
                } else {
                    outRect.left = SizeUtils.dp2px(5.0F);
                }
            }
        });
        // Both requests start only after productAdapter exists, because the product callback
        // writes into it.
        loadPopLabels();
        loadLoanZones();
    }

    private void setupListeners() {

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY >= 164) {
                    topBgImage.setAlpha(1f);

                } else {
                    // Below the threshold the header background fades in with scrolling; for
                    // example, scrollY 82 gives alpha 82 / 164 = 0.5.
                    topBgImage.setAlpha(scrollY / 164.0F);
                }
            }
        });
        //item 点击事件
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter disposeFragmentListAdapter, View view, int i) {
                LoanZoneBean loanZoneBean = productAdapter.getItem(i);

                if (loanZoneBean != null) {
                    //神策
                    int adPosition = i + 1;
                    // Positions are reported 1-based with a "D" suffix, so the first item (i = 0)
                    // is tracked as "1D".
                    String adPositionStr  = adPosition+  "D";
                    SensorsEventTracker.trackCustH5Click(loanZoneBean.getProductName(), "必下款专区", adPositionStr);
                    LoanDetailActivity.start(ShouldBeDownActivity.this, loanZoneBean.getProductId(), 0,
                            loanZoneBean.getProductName(), loanZoneBean.getProductImg(), loanZoneBean.getUrl(), "", "");
                }
            }
        });
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With either label missing the click does nothing. Both label codes are needed to
                // start PickActivity.
                if(intentionMoney != null && intentionTime != null){
                    //神策埋点
                    SensorsEventTracker.trackMatchIndexClick(intentionMoney.labelName);
                    PickActivity.start(ShouldBeDownActivity.this, intentionMoney.labelCode, intentionTime.labelCode);
                }
            }
        });
        changeIntentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //神策埋点
                SensorsEventTracker.trackChangeWillClick();
                // This screen picks up new choices only through onEventMainThread.
                startActivity(new Intent(ShouldBeDownActivity.this, IntentionActivity.class));
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void loadLoanZones() {
        // The zone id and "2" are sent unchanged. An empty or null list leaves the grid's current
        // data in place.
        ApiRequests2.getActivityZoneProducts(this,"f8c06c0fadb14d2297a79626284406de", "2", new ResponseCallback<List<LoanZoneBean>>() {
            @Override
            public void onSucceed(Context context, List<LoanZoneBean> list) {
                if(!CollectionUtils.isNullOrEmpty(list)){
                    productAdapter.setNewData(list);
                }
            }

            @Override
            public void onFinished(Context context) {

            }

            @Override
            public void onError(Context context, String message) {

            }
        });
    }

    public void loadPopLabels() {
        // The current time in milliseconds is passed as the string argument, so each call sends a
        // new value.
        ApiRequests2.getPopLabels(this, String.valueOf(System.currentTimeMillis()), new ResponseCallback<PopLabelBean>() {
            @Override
            public void onSucceed(Context context, PopLabelBean popLabelBean) {
                if(popLabelBean != null){
                    // Index 1 is read from each list, so a list needs at least two entries; with
                    // fewer, that intention keeps its old value. Only the amount label is shown in
                    // the header.
                    if(popLabelBean.queryList2 != null && popLabelBean.queryList2.size() > 1){
                        intentionMoney = popLabelBean.queryList2.get(1);
                        intentionMoneyText.setText(intentionMoney.labelName);
                    }
                    if(popLabelBean.queryList3 != null && popLabelBean.queryList3.size() > 1){
                        intentionTime = popLabelBean.queryList3.get(1);
                    }
                }
            }

            @Override
            public void onFinished(Context context) {
                
            }

            @Override
            public void onError(Context context, String message) {
                
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Object object) {
        if(object instanceof Bundle){
            Bundle bundle = (Bundle) object;
            if(bundle.getInt("event_bus_code") == 5){
                PopLabelBean.ProductTagBean moneyObj = bundle.getParcelable("key_intention_money_data");
                PopLabelBean.ProductTagBean timeObj = bundle.getParcelable("key_intention_time_data");
                if(moneyObj != null && timeObj != null){
                    intentionMoney = moneyObj;
                    intentionTime = timeObj;
                    intentionMoneyText.setText(intentionMoney.labelName);
                }
            }
        }
    }
}
