/*
 * Pager page listing products that launch tomorrow, grouped into expandable time slots. On first
 * visibility it requests the product data. A non-empty response is turned into one GroupBean per
 * slot, with expand and timed-out flags taken from the slot's remaining seconds and the current
 * time, and is shown through an ExpandableAdapter in a grouped grid. Child taps require login and
 * open the loan detail page only for started slots; the empty page's button is forwarded to the
 * host through TomorrowListener.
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

public class TomorrowOnlineFragment extends PagerFragment {
    /**
     * Assigned from the host in onAttach; the host must implement TomorrowListener, or that cast
     * throws ClassCastException.
     */
    public TomorrowListener listener;
    private boolean dataLoaded;
    private View rootView9;
    private RecyclerView recyclerView;
    private List<GroupBean> groupList;
    private ExpandableAdapter adapter;
    /**
     * Milliseconds taken when showProducts ran; the base for every group's end time.
     */
    private long loadTime;

    /**
     * The empty-page button hands control back to the host through onTomorrowGoClick.
     */
    View.OnClickListener goClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.go_btn://看看最近上线口子
                    // Any other clicked id falls through the switch and is ignored.
                    listener.onTomorrowGoClick();
                    break;
            }
        }
    };

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // Once any response has arrived, later calls skip the request; after an error the flag
        // stays false, so the next call retries.
        if (dataLoaded) return;
        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (TomorrowListener) context;
    }

    @Override
    protected void initViews(View view) {
        rootView9 = view;
        initRecyclerView();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    private void initRecyclerView() {
        recyclerView = (RecyclerView) rootView9.findViewById(R.id.rv_list);
        // Starts empty and grows only in showProducts, so groupList indices line up with
        // bean.productInfo.
        groupList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tomorrow_online_fragment;
    }

    /**
     * 请求数据
     */
    private void loadData() {
        // Same request as the today page, with 3 as the int argument; results arrive through
        // onSucceed, which delegates to handleResult.
        ApiRequests2.getNewProducts(getContext(), 3, new ResponseCallback<NewProductBean>() {
            public void handleResult(Context context, NewProductBean bean) {
                // dataLoaded is set before the context check, so an empty response received while
                // detached still counts as loaded, and the empty page is simply not shown.
                dataLoaded = true;
                // A null bean, a null group list and an empty group list all take the empty
                // branch.
                if(bean != null && (bean.productInfo != null) && bean.productInfo.size() > 0) {
                    hideEmpty();
                    showProducts(bean);
                } else if (getContext() != null) {    //显示空页面
                    showEmpty(R.id.loading, goClickListener, 1,
                            getContext().getString(R.string.preview_tomorrow_empty), true, "看看最近上线口子");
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
        loadTime = new Date().getTime();

        for (int i = 0; i < bean.productInfo.size(); i++){
            NewProductBean.ProductInfo productInfo = bean.productInfo.get(i);
            GroupBean groupBean = new GroupBean();
            // Example: loaded at 5,000,000 ms with a countDown of 3600 gives an end time of
            // 5,000,000 + 3,600,000 = 8,600,000 ms, one hour after loading.
            groupBean.countDown = loadTime + bean.productInfo.get(i).countDown * 1000;
            groupBean.countStr = bean.productInfo.get(i).countStr;

            // A slot still counting down always expands. A started slot expands only while the
            // current time is in the window matching its label, so at most one labelled started
            // slot opens at a time.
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

            // Same zero-or-less test as above, so every started slot is flagged, whether it is
            // expanded or not.
            if (bean.productInfo.get(i).countDown <= 0L){ //已经超时
                groupBean.setTimeOut(true);
            }

            groupList.add(groupBean);
        }

        adapter = new ExpandableAdapter(getContext(), bean.productInfo, groupList);
        // Created after the adapter because the layout manager is built over it.
        GroupedGridLayoutManager groupLayoutManager = new GroupedGridLayoutManager(getContext(),2,adapter);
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
                // Started slots open the loan detail page with the product's id, name, image and
                // URL; slots still counting down show ProductNoOnlineDialog instead.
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

    /**
     * Implemented by the host activity and called when the empty page's button is tapped.
     */
    public interface TomorrowListener{
        void onTomorrowGoClick();
    }
}
