/*
 * Pager page that shows recently launched products. When it first becomes visible it requests the
 * list, then either renders the grouped products in a vertical RecyclerView or shows an empty page
 * whose button sends the user home. Tapping a product requires login; logged-in users are tracked
 * and sent to that product's loan detail page. Header taps are accepted but do nothing.
 */
package com.garrolia.dkw.activity.preview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duofan.hbg.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.preview.bean.LastBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.EventMessage;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.views.PagerFragment;
import com.garrolia.dkw.widget.stickyheaderlist.BaseViewHolder;
import com.garrolia.dkw.widget.stickyheaderlist.GroupedRecyclerViewAdapter;
import com.garrolia.dkw.widget.stickyheaderlist.NoFooterAdapter;
import com.app.commonlibrary.views.toast.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 最近上线
 */

public class LastOnlineFragment extends PagerFragment {

    /**
     * Set when any response arrives, whether it is empty or not, so later onFirstVisible calls
     * do not request again. It stays false after an error, so the next call retries.
     */
    private boolean dataLoaded;
    /**
     * Root view stored by initViews; initViews must run before a response arrives, because
     * showProducts relies on the recyclerView found inside this view.
     */
    private View rootView7;
    private RecyclerView recyclerView;

    @Override
    protected void initViews(View view) {
        rootView7 = view;
        initRecyclerView();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) rootView7.findViewById(R.id.rv_list);

        // The linear vertical layout is fixed when the views are created; showProducts only
        // attaches the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (dataLoaded) return;
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.last_online_fragment;
    }

    /**
     * Handles the empty page's button; any other clicked id falls through the switch and is
     * ignored.
     */
    View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.go_btn://去首页逛逛
                    // Home is reached by posting an event to the default EventBus and closing this
                    // activity; the finish is skipped when the fragment is detached.
                    EventBus.getDefault().post(new EventMessage("GoHomeFromPreview", 1001));
                    if (getActivity() != null){
                        getActivity().finish();
                    }
                    break;
            }
        }
    };


    /**
     * 请求数据
     */
    private void loadData() {
        // handleResult is a plain method of the anonymous callback that onSucceed delegates to;
        // onFinished does nothing.
        ApiRequests2.getLastList(getContext(), new ResponseCallback<LastBean>() {
            public void handleResult(Context context, LastBean bean) {
                dataLoaded = true;
                // Products render only when the bean and its group list exist and hold at least
                // one group. A null bean, a null list or an empty list all lead to the empty page.
                if(bean != null && (bean.productInfo != null) && bean.productInfo.size() > 0) {
                    hideEmpty();
                    showProducts(bean);
                } else {   //显示空页面
                    // dataLoaded is already true at this point, so an empty response that arrives
                    // while the fragment is detached is never requested again.
                    if (getContext() == null) return;
                    showEmpty(R.id.loading, emptyClickListener, 1, getContext().getString(R.string.preview_last_empty), true, "去首页逛逛");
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
            public void onSucceed(Context context, LastBean result) {
                handleResult(context, (LastBean) result);
            }
        });
    }


    /**
     * Builds a fresh adapter over the whole response; bean is final because the child click
     * listener indexes into it later.
     */
    private void showProducts(final LastBean bean) {
        NoFooterAdapter adapter = new NoFooterAdapter(getContext(), bean);

        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {

            }
        });

        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Logged-out users get the login flow with no listener, and nothing else happens;
                // tracking and navigation run only for logged-in users.
                if (!AppUtils.isLoggedIn()) {
                    DialogHelper.navigateToLogin((Context) getActivity(), (ActivityCallbacks.LoginListener) null);
                    return;
                }
                SensorsEventTracker.trackCustH5ClickNoPosition(bean.productInfo.get(groupPosition).list.get(childPosition).productName, "管家新口子上线预约");
                // groupPosition selects the date group and childPosition the product inside it.
                // The call passes the product's id, name, image and URL, plus 0 and two empty
                // strings for the remaining arguments.
                LoanDetailActivity.start(getContext(), bean.productInfo.get(groupPosition).list.get(childPosition).productId, 0,
                        bean.productInfo.get(groupPosition).list.get(childPosition).productName, bean.productInfo.get(groupPosition).list.get(childPosition).productImg,
                        bean.productInfo.get(groupPosition).list.get(childPosition).productUrl, "", "");
            }
        });

         recyclerView.setAdapter(adapter);
    }
}
