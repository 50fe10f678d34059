/*
 * Pager page listing products that launch today, grouped into expandable time slots. On first
 * visibility it requests the product data. A non-empty response becomes one GroupBean per slot,
 * with expand and timed-out flags decided from the slot's remaining seconds and the current time,
 * and is shown through an ExpandableAdapter in a grouped grid. Header taps toggle a group. Child
 * taps require login; they open the loan detail page only for slots that have started and show a
 * not-online dialog otherwise. The empty page's button is forwarded to the host activity through
 * TodayListener.
 */
package com.garrolia.dkw.activity.preview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duofan.hbg.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.preview.bean.GroupBean;
import com.garrolia.dkw.activity.preview.bean.NewProductBean;
import com.garrolia.dkw.dialog.ProductNoOnlineDialog;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DateUtil;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.views.PagerFragment;
import com.garrolia.dkw.widget.stickyheaderlist.BaseViewHolder;
import com.garrolia.dkw.widget.stickyheaderlist.ExpandableAdapter;
import com.garrolia.dkw.widget.stickyheaderlist.GroupedGridLayoutManager;
import com.garrolia.dkw.widget.stickyheaderlist.GroupedRecyclerViewAdapter;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.app.commonlibrary.views.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TodayOnlineFragment extends PagerFragment {
    private boolean dataLoaded;
    private View rootView8;
    private RecyclerView recyclerView;
    /**
     * Set to the host activity in onAttach and called by goClickListener.
     */
    public TodayListener listener;
    private List<GroupBean> groupList;
    private ExpandableAdapter adapter;
    /**
     * Wall-clock milliseconds taken when showProducts ran; each group's end time is measured from
     * it.
     */
    private long loadTime;

    public interface TodayListener{

        void onTodayGoClick();
    }

    @Override
    protected void initViews(View view) {
        rootView8 = view;
        initRecyclerView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement TodayListener, or this cast throws ClassCastException
        // during attach.
        listener = (TodayListener) context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) rootView8.findViewById(R.id.rv_list);
        // groupList starts empty here and grows only in showProducts, one entry per slot in
        // response order, so its indices match bean.productInfo.
        groupList = new ArrayList<>();
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (dataLoaded) return;
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.today_online_fragment;
    }

    /**
     * Forwards the empty page's button to the host; other ids are ignored.
     */
    View.OnClickListener goClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.go_btn://看看最近上线口子
                    listener.onTodayGoClick();
                    break;
            }
        }
    };

    /**
     * 请求数据
     */
    private void loadData() {
        // The today and tomorrow pages make the same request and differ only in the int argument,
        // which is 2 here.
        ApiRequests2.getNewProducts(getContext(), 2, new ResponseCallback<NewProductBean>() {
            public void handleResult(Context context, NewProductBean bean) {
                // A detached fragment returns before dataLoaded is set, so a later first-visible
                // call can request again.
                if (getContext() == null) return;
                dataLoaded = true;
                if(bean != null && (bean.productInfo != null) && bean.productInfo.size() > 0) {
                    hideEmpty();
                    showProducts(bean);
                } else {//显示空页面
                    showEmpty(R.id.loading, goClickListener, 1, getContext().getString(R.string.preview_today_empty), true, "看看最近上线口子");
                }
            }

            @Override
            public void onError(Context mContext, String msg) {
                ToastUtil.showPrimary(msg);
            }

            @Override
            public void onFinished(Context context) {

            }

            @Override
            public void onSucceed(Context context, NewProductBean result) {
                handleResult(context, (NewProductBean) result);
            }
        });
    }

    private void showProducts(final NewProductBean bean) {
        // One timestamp is taken for all groups, so their end times share the same base.
        loadTime = new Date().getTime();

        for (int i = 0; i < bean.productInfo.size(); i++){
            NewProductBean.ProductInfo productInfo = bean.productInfo.get(i);
            GroupBean groupBean = new GroupBean();
            // Example: with loadTime 1,000,000 ms and a slot countDown of 90, the end time is
            // 1,000,000 + 90 × 1000 = 1,090,000 ms.
            groupBean.countDown = loadTime + bean.productInfo.get(i).countDown * 1000;
            groupBean.countStr = bean.productInfo.get(i).countStr;
            // A slot still counting down is always expanded. A started slot is expanded only while
            // the current time falls in the window tied to its label; for example, at 14:20 only
            // the "14:00" slot opens. Outside these windows, no started slot opens.
            if (productInfo.countDown > 0L){ //展开
                groupBean.setExpand(true);
            }else if (DateUtil.isInTimeRange(9, 30, 13, 0)) {
                if (productInfo.countStr.equals("10:00")){
                    groupBean.setExpand(true);
                }
            }else if (DateUtil.isInTimeRange(13, 0, 15, 30)) {
                if (productInfo.countStr.equals("14:00")){
                    groupBean.setExpand(true);
                }
            }else if (DateUtil.isInTimeRange(15, 30, 19, 30)) {
                if (productInfo.countStr.equals("16:00")){
                    groupBean.setExpand(true);
                }
            }else if (DateUtil.isInTimeRange(19, 30, 24, 0)) {
                if (productInfo.countStr.equals("20:00")){
                    groupBean.setExpand(true);
                }
            }

            // Uses the same zero-or-less test, so every started slot is flagged as timed out,
            // whether it is expanded or not.
            if (bean.productInfo.get(i).countDown <= 0L){ //已经超时
                groupBean.setTimeOut(true);
            }

            groupList.add(groupBean);
        }

        adapter = new ExpandableAdapter(getContext(), bean.productInfo, groupList);
        // The layout manager is created only after the adapter, because it is built over it.
        GroupedGridLayoutManager groupLayoutManager = new GroupedGridLayoutManager(getContext(), 2,adapter);
        recyclerView.setLayoutManager(groupLayoutManager);

        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                ExpandableAdapter expandableAdapter = (ExpandableAdapter) adapter;

                // Header taps flip the group: an expanded group collapses and any other group
                // expands.
                if (expandableAdapter.isExpand(groupPosition)) {
                    expandableAdapter.collapseGroup(groupPosition);
                } else {
                    expandableAdapter.expandGroup(groupPosition);
                }
            }
        });

        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                if (!AppUtils.isLoggedIn()) {
                    DialogHelper.navigateToLogin((Context) getActivity(), (ActivityCallbacks.LoginListener) null);
                    return;
                }
                SensorsEventTracker.trackCustH5ClickNoPosition(bean.productInfo.get(groupPosition).list.get(childPosition).productName, "管家新口子上线预约");
                // groupPosition indexes groupList and bean.productInfo alike. Started slots open
                // the loan detail page; slots still counting down show ProductNoOnlineDialog
                // instead.
                if (groupList.get(groupPosition).isTimeOut()) {
                    LoanDetailActivity.start(getContext(), bean.productInfo.get(groupPosition).list.get(childPosition).productId, 0,
                            bean.productInfo.get(groupPosition).list.get(childPosition).productName, bean.productInfo.get(groupPosition).list.get(childPosition).productImg,
                            bean.productInfo.get(groupPosition).list.get(childPosition).productUrl, "", "");
                } else {
                    new ProductNoOnlineDialog().show(getFragmentManager());
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

}
