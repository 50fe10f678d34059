/*
 * Shows a two-column grid of loan products under a header that holds the chosen loan amount and a
 * pick button. onCreateView inflates the layout, then runs bindViews, initView and setupListeners
 * in that order, because each step uses fields set by the one before; initView also starts the
 * label and product requests. The chosen amount and term live in intentionMoney and intentionTime:
 * the label request fills them first, and EventBus events with code 5 replace them. Scrolling
 * fades in the header background, and grid taps open a loan detail page.
 */
package com.garrolia.dkw.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.duofan.hbg.R;
import com.getui.gtc.event.eventbus.Subscribe;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.activity.IntentionActivity;
import com.garrolia.dkw.activity.PickActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.adapter.FuckMidListAdapter;
import com.garrolia.dkw.entity.LoanZoneBean;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.SensorsEventTracker;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MidFuckFragment extends CommonFragment {
    private ImageView topBgImage;
    private NestedScrollView scrollView;
    private RecyclerView listView;

    private FuckMidListAdapter adapter;
    private View rootView;
    private ImageView changeMoneyImage;
    private TextView pickTextView;
    private TextView intentionMoneyText;

    /**
     * Both stay null until a label reply with at least two entries per list arrives or an event
     * supplies them; the pick button ignores taps while either is null.
     */
    private PopLabelBean.ProductTagBean intentionMoney;
    private PopLabelBean.ProductTagBean intentionTime;

    private void initView() {
        // Two spans per row and one span per item give the two-column grid that the decoration
        // below lays out.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        listView.setLayoutManager(gridLayoutManager);
        adapter = new FuckMidListAdapter();
        listView.setAdapter(adapter);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        listView.setHasFixedSize(true);
        // With nested scrolling off, the grid does not take part in the enclosing
        // NestedScrollView's scroll, whose listener drives the header fade.
        listView.setNestedScrollingEnabled(false);
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Items at even positions sit in the left column and get a right gap; odd
                // positions get a left gap. Together that puts 10 units (two times SizeUtils.dp2px(5)) between
                // the columns.
                int position = parent.getChildLayoutPosition(view);
                // Every item gets a 10dp top gap, the first row included.
                outRect.top = SizeUtils.dp2px(10);
                if (position % 2 == 0) {
                    outRect.right = SizeUtils.dp2px(5);
                } else {
                    outRect.left = SizeUtils.dp2px(5);
                }

            }
        });
        // Both requests start here, after the adapter exists, so the product callback always has
        // an adapter to fill.
        loadPopLabels();
        loadLoanZones();
    }

    private void loadLoanZones() {
        // onError and onFinished are empty, so a failed request leaves the grid as it was.
        ApiRequests2.getActivityZoneProducts(getContext(), "f8c06c0fadb14d2297a79626284406de", "2", new ResponseCallback<List<LoanZoneBean>>() {
            public void onZonesLoaded(Context context, List<LoanZoneBean> loanZones) {
                // A null or empty reply keeps the current items; a non-empty one replaces them
                // all.
                if (!CollectionUtils.isNullOrEmpty(loanZones)) {
                    adapter.setNewData(loanZones);
                }
            }

            @Override
            public void onError(Context context, String err) {

            }

            @Override
            public void onFinished(Context context) {
            }

            @Override
            public void onSucceed(Context context, List<LoanZoneBean> jsonObject) {
                List<LoanZoneBean> list = (List<LoanZoneBean>) jsonObject;
                onZonesLoaded(context, list);
            }
        });
    }

    private void bindViews() {
        // Skipped when rootView is null; onCreateView sets rootView just before calling this, so
        // the lookups run there.
        if (rootView != null) {
            topBgImage = rootView.findViewById(R.id.mid_fuck_fragment_top_bg);
            scrollView = rootView.findViewById(R.id.mid_fuck_fragment_scroll);
            listView = rootView.findViewById(R.id.mid_fuck_fragment_list);
            changeMoneyImage = rootView.findViewById(R.id.fuck_mid_head_iv_change_intention_money);
            pickTextView = rootView.findViewById(R.id.fuck_mid_head_tv_pick);
            intentionMoneyText = rootView.findViewById(R.id.fuck_mid_head_tv_intention_money);
        }
    }

    /**
     * Must run after initView, which creates the adapter this method attaches a listener
     * to.
     */
    private void setupListeners() {
        //滚动的时候给top bg的透明度变化
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The threshold and the ratio both use scrollY. For example, scrollY 82 gives
                // alpha 82 / 164 = 0.5.
                if (scrollY >= 164) {
                    topBgImage.setAlpha(1f);
                } else {
                    topBgImage.setAlpha(scrollY / 164f);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads through the fragment's field, which is the same adapter registered here; a
                // null item makes the tap do nothing.
                LoanZoneBean item = (LoanZoneBean) MidFuckFragment.this.adapter.getItem(position);
                if (item != null) {
                    // The tag counts from 1 and adds a D suffix, so position 2 gives "3D".
                    String tag = (position+1) + "D";
                    SensorsEventTracker.trackCustH5Click(item.getProductName(), "必下款专区", tag);
                    LoanDetailActivity.start(getContext(),
                            item.getProductId(),
                            0,
                            item.getProductName(),
                            item.getProductImg(),
                            item.getUrl(),
                            "",
                            ""
                    );
                }
            }
        });
        pickTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values must be present, because each supplies a labelCode to PickActivity.
                if (intentionMoney == null || intentionTime == null) {
                    return;
                }
                SensorsEventTracker.trackMatchIndexClick(intentionMoney.labelName);
                PickActivity.start(getActivity(), intentionMoney.labelCode, intentionTime.labelCode);
            }
        });
        changeMoneyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsEventTracker.trackChangeWillClick();
                // No result is read back from this activity here; new values arrive only through
                // onEventMainThread.
                Intent intent = new Intent(getContext(), IntentionActivity.class);
                startActivity(intent);
            }
        });
    }

    public void loadPopLabels() {
        // The timestamp is in milliseconds, and onError and onFinished are empty, so a failure
        // leaves the header text and both values unchanged.
        ApiRequests2.getPopLabels(getContext(), String.valueOf(System.currentTimeMillis()), new ResponseCallback<PopLabelBean>() {
            @Override
            public void onError(Context context, String err) {

            }

            @Override
            public void onFinished(Context context) {

            }

            @Override
            public void onSucceed(Context context, PopLabelBean jsonObject) {
                PopLabelBean popLabelBean = (PopLabelBean) jsonObject;
                onLabelsLoaded(context, popLabelBean);
            }

            public void onLabelsLoaded(Context context, PopLabelBean data) {
                // Uses the element at index 1 of each list, so a list needs at least two entries;
                // with fewer, that value stays as it was. The two lists are handled independently,
                // so the amount can be set while the term is still null.
                if (data != null) {
                    if (data.queryList2 != null) {
                        if (data.queryList2.size() > 1) {
                            intentionMoney = data.queryList2.get(1);
                            // Only the amount has a text view; the term is stored but not shown.
                            intentionMoneyText.setText(intentionMoney.labelName);
                        }
                    }
                    if (data.queryList3 != null) {
                        if (data.queryList3.size() > 1) {
                            intentionTime = data.queryList3.get(1);
                        }
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mid_fuck, container, false);
        // onCreateView can run again when the view is recreated, while onDestroy, the only place
        // that unregisters, runs once; the check prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // bindViews fills the view fields that initView and setupListeners use, so this order is
        // required.
        bindViews();
        initView();
        setupListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when the fragment itself is destroyed, not when just its view goes
        // away.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取EventBus发送来的信息
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        // Ignores events that are not Bundles, and Bundles whose event_bus_code is not 5; a
        // missing code reads as 0.
        if (event instanceof Bundle) {
            Bundle bundle = (Bundle) event;
            int eventBusCode = bundle.getInt("event_bus_code");
            if (eventBusCode == 5) {
                PopLabelBean.ProductTagBean tagBean = bundle.getParcelable("key_intention_money_data");
                PopLabelBean.ProductTagBean tagBean1 = bundle.getParcelable("key_intention_time_data");
                // Both values are replaced together or not at all, so a partial event never leaves
                // one old value beside one new one.
                if (tagBean != null && tagBean1 != null) {
                    intentionMoney = tagBean;
                    intentionTime = tagBean1;
                    intentionMoneyText.setText(intentionMoney.labelName);
                }
            }
        }
    }
}
