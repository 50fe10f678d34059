/*
 * Shows one of two bill lists in a pager page, chosen by the billType argument: "1" lists the
 * current month's installments and "2" lists all bills. onCreate reads billType, and initViews
 * builds both adapters but attaches only the one that matches. The first visible pass or a
 * "BillMain" event then starts the matching request. A successful response fills the attached
 * adapter, or shows an empty-state view when the list is empty. Tapping a row opens the bill
 * detail screen with that row's billBaseId, and paying from the current-month list reloads that
 * list.
 */
package com.garrolia.dkw.activity.bookkeeping.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bookkeeping.BookProDetailActivity;
import com.garrolia.dkw.activity.bookkeeping.adapter.CurMothBillAdapter;
import com.garrolia.dkw.activity.bookkeeping.adapter.TotalBillAdapter;
import com.garrolia.dkw.activity.bookkeeping.bean.CurMonthBillBean;
import com.garrolia.dkw.activity.bookkeeping.bean.MonthBillBean;
import com.garrolia.dkw.activity.bookkeeping.bean.TotalBillBean;
import com.garrolia.dkw.activity.bookkeeping.bean.TotalBillListBean;
import com.garrolia.dkw.adapter.RecyclerAdapter;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.EventDefinitions.EventMessage;
import com.garrolia.dkw.views.PagerFragment;
import com.garrolia.dkw.widget.CustomLinearLayoutManager;
import com.garrolia.dkw.widget.recyclerview.RecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Implements the current-month adapter's pay listener, so a payment set from a row can trigger a
 * reload here.
 */
public class BillFragment extends PagerFragment implements View.OnClickListener,CurMothBillAdapter.OnSetPayListener {

    /**
     * Set on the first successful response so onFirstVisible does not load again.
     */
    private boolean dataLoaded;

    private View rootView3;

    private CurMothBillAdapter curMonthAdapter;

    private TotalBillAdapter totalBillAdapter;

    /**
     * Must be non-null by the time initViews runs, because it is compared with equals there and in
     * every load path. Values other than "1" and "2" attach no adapter and start no request.
     */
    public String billType;

    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill_list;
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) rootView3.findViewById(R.id.cur_month_bill_list_view);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
        layoutManager.setScrollable(false);
        recyclerView.setLayoutManager(layoutManager);
        curMonthAdapter = new CurMothBillAdapter(getActivity());
        curMonthAdapter.setOnSetPayListener(this);
        // Both adapters are built and given click listeners whatever the type, so the listener
        // calls below never see a null adapter.
        totalBillAdapter = new TotalBillAdapter(getActivity());
        //根据账单类型设置适配器
        if(billType.equals("1")){
            recyclerView.setAdapter(curMonthAdapter);
        }else if(billType.equals("2")){
            recyclerView.setAdapter(totalBillAdapter);
        }
        // The row item is cast to the adapter's bean type, and only its billBaseId is passed on to
        // the detail screen.
        curMonthAdapter.setItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(Object content, int position) {
                CurMonthBillBean billBean = (CurMonthBillBean) content;
                Intent intent = new Intent(getActivity(), BookProDetailActivity.class);
                intent.putExtra("billBaseId", billBean.billBaseId);
                getActivity().startActivity(intent);
            }
        });
        totalBillAdapter.setItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(Object content, int position) {
                TotalBillBean billBean = (TotalBillBean) content;
                Intent intent = new Intent(getActivity(), BookProDetailActivity.class);
                intent.putExtra("billBaseId", billBean.billBaseId);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    protected void initViews(View rootView) {
        rootView3 = rootView;
        initRecyclerView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // dataLoaded is set only on a successful response, so after an error this guard does not
        // block another load.
        if (dataLoaded) {
            return;
        }
        if(billType.equals("1")){
            loadCurMonthBills();
        }else if(billType.equals("2")){
            loadTotalBills();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initViews, which runs once per instance like this.
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers events to a method with this name on the main thread. A
     * "BillMain" message reloads the list for this fragment's type even when data is already
     * loaded, and any other message is ignored.
     */
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage == null) {
            return;
        }
        if (eventMessage.getMessage().equals("BillMain")) {
            if(billType.equals("1")){
                loadCurMonthBills();
            }else if(billType.equals("2")){
                loadTotalBills();
            }
        }
    }

    public void loadCurMonthBills(){
        ApiRequests2.getMonthBill(getContext(), new ResponseCallback<MonthBillBean>() {
            @Override
            public void onError(Context context, String msg) {
                // An error only shows a toast: the list keeps its previous rows and dataLoaded
                // stays unchanged.
                ToastUtil.showPrimary(msg);
            }

            @Override
            public void onSucceed(Context context, MonthBillBean object) {
                handleMonthBills(context, (MonthBillBean) object);
            }

            public void handleMonthBills(Context context, MonthBillBean data) {
                dataLoaded = true;
                // A null response, a null list and an empty list all take the empty branch.
                if (data != null && data.list != null && data.list.size() > 0) {
                    BillFragment.this.hideEmpty();
                    curMonthAdapter.setData(data.list);
                } else {
                    // The adapter is cleared first so rows from an earlier load do not stay behind
                    // the empty view. The empty view is shown only while the fragment still has a
                    // context.
                    curMonthAdapter.setData(new ArrayList<>());
                    if (getContext() != null && curMonthAdapter != null && curMonthAdapter.getItemCount() == 0) {
                        showEmpty(R.id.loading, null, 1, getContext().getString(R.string.book_keeping_cur_empty));
                    }
                }
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }

    public void loadTotalBills(){
        ApiRequests2.getTotalBill(getContext(), new ResponseCallback<TotalBillListBean>() {
            @Override
            public void onError(Context context, String msg) {
                ToastUtil.showPrimary(msg);
            }

            @Override
            public void onSucceed(Context context, TotalBillListBean object) {
                handleTotalBills(context, (TotalBillListBean) object);
            }

            public void handleTotalBills(Context context, TotalBillListBean data) {
                dataLoaded = true;
                if (data != null && data.list != null && data.list.size() > 0) {
                    BillFragment.this.hideEmpty();
                    totalBillAdapter.setData(data.list);
                } else {
                    // Same empty handling as the month list, but with the total-bill empty text.
                    totalBillAdapter.setData(new ArrayList<>());
                    if (getContext() != null && totalBillAdapter != null && totalBillAdapter.getItemCount() == 0) {
                        showEmpty(R.id.loading, null, 1, getContext().getString(R.string.book_keeping_total_empty));
                    }
                }
            }

            @Override
            public void onFinished(Context context) {

            }
        });
    }

    /**
     * Called back by the current-month adapter once a payment is set. The whole month list is
     * fetched again.
     */
    @Override
    public void onPaid() {
        //设置完成，刷新当前月账单
        loadCurMonthBills();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no arguments were passed, billType stays null.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            billType = bundle.getString("billType");
        }
    }
}
