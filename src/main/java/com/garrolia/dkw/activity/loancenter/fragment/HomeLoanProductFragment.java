/*
 * Shows a paged, filterable list of loan products in a pull-to-refresh ListView, topped by a
 * header, an optional flip-card recommendation and a row of popup activities. onCreateView builds
 * the view once, wires the listeners in initView and then requests the first page, the filter menu
 * data and the activities. Every list request goes through loadProducts. It reads the sortOrder,
 * amountFilter and labels fields set by the filter menu and writes back currentPage, totalPage and
 * emptyShown2 for the next load-more step. A refresh, a confirmed filter, a retry or a
 * RefreshEvent with status 0 restarts from page 1 with 30 items, while load more asks for the page
 * after currentPage.
 */
package com.garrolia.dkw.activity.loancenter.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.adapter.HomeLoanAdapter;
import com.garrolia.dkw.entity.Filters;
import com.garrolia.dkw.entity.LoanProductListBeanNew;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.product.detail.RefreshEvent;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.ClickTracker;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.HomeActivityView;
import com.garrolia.dkw.widget.FilterView;
import com.garrolia.dkw.widget.MixtureTextView;
import com.garrolia.dkw.widget.RatingBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps its inflated rootView for the fragment's whole life, so the list, adapter and fetched data
 * survive when the view is destroyed and requested again; only the bound fields are cleared and
 * bound again.
 */
public class HomeLoanProductFragment extends CommonFragment {
    @BindView(R.id.product_list_view)
    ListView mListView;

    /**
     * Inflated once in initView but attached to the list only by showRecommend, which removes it
     * again when a response has no usable recommendation.
     */
    private View recommendHeader;//推荐位视图

    @BindView(R.id.ptr_refresh)
    SmartRefreshLayout mPtrRefresh;
    private HomeLoanAdapter adapter;

    /**
     * These three are sent as the sortNew, position and lables request parameters; they are empty
     * strings until a filter is confirmed, and all three are cleared at the start of each
     * confirmation.
     */
    private String sortOrder = "";
    private String amountFilter = "";
    private String labels = "";
    private String userType;
    private List<PopLabelBean.ProductTagBean> productTags = new ArrayList<>();
    private View headView,rootView;
    @BindView(R.id.product_loan_hav)
    HomeActivityView mHomeActivityView;
    @BindView(R.id.layout_sort)
    ConstraintLayout mLayout;
    @BindView(R.id.home_filter_view_talent_view)
    FilterView mFilterView;
    @BindView(R.id.tv_tip)
    TextView mTip;
    @BindView(R.id.view)
    View mTopView;
    /**
     * Replaced on every onResume binding; onDestroyView unbinds whichever binding it holds last.
     */
    Unbinder unbinder12;

    /**
     * Paging position as strings from the last response; load more parses them, and an empty
     * totalPage means no upper bound is known.
     */
    private String currentPage = "1", totalPage;
    /**
     * True while the empty view is shown: load more then does nothing, and the next loadProducts
     * call first puts the loading view back.
     */
    private boolean emptyShown2;

    /**
     * Millisecond timestamps used by onHiddenChanged to measure how long the fragment stayed
     * visible.
     */
    private long shownTime,hiddenTime;

    /**
     * When true, the next onResume shows a one-off toast and clears the flag.
     */
    private boolean pendingHint = false;
    private boolean tipShown; // 离开顶部后是否已弹出提示条
    private boolean tipArmed = true; // 回到顶部后允许再次弹出提示
    /**
     * The two faces of the recommendation card inside recommendHeader; tapping the back face flips
     * to the front.
     */
    private View frontCard, backCard;
    private FrameLayout cardRoot;
    /**
     * Loaded once in initCards and retargeted on each flip.
     */
    private AnimatorSet outAnimator,inAnimator;

    /**
     * Looks up the two card faces, loads the flip animators and makes a tap on the back card run
     * both animations at once. Must run before showRecommend, which fills views inside these
     * cards.
     */
    private void initCards(View rootView) {
        frontCard = rootView.findViewById(R.id.frontCard);
        backCard = rootView.findViewById(R.id.backCard);
        cardRoot = (FrameLayout) rootView.findViewById(R.id.rlCardRoot);

        outAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.anim_out);
        inAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.anim_in);

        //防止翻转时能操作
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                backCard.setClickable(false);
            }
        });

        // Both faces get the same far camera distance so the rotation is not stretched or clipped;
        // the cards must already be found above.
        initCardCamera();

        backCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in quick succession are dropped so one flip or navigation does not start
                // twice; the other click handlers below use the same check.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                ClickTracker.trackClick(getContext(), "recommend_product_look");
                // A hardware layer lets the front face rotate as a cached bitmap during the
                // animation instead of being redrawn every frame.
                frontCard.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // The out animation runs on the back face and the in animation on the front, so
                // the front turns into view as the back turns away.
                outAnimator.setTarget(backCard);
                inAnimator.setTarget(frontCard);
                outAnimator.start();
                inAnimator.start();
            }
        });
    }

    /**
     * Fills both card faces from the response and shows the recommendation header, or hides it
     * when info, home, info.feedbackReason or home.productName is missing. It is called on every
     * successful page response, load-more pages included.
     */
    private void showRecommend(final LoanProductListBeanNew.RecommendInfo info, final LoanProductListBeanNew.RecommendProductInfo home) {
        if (info == null || home == null   || TextUtils.isEmpty(info.feedbackReason)|| TextUtils.isEmpty(home.productName)) {
            cardRoot.setVisibility(View.GONE);
            mListView.removeHeaderView(recommendHeader);
            return;
        }

        cardRoot.setVisibility(View.VISIBLE);

        // Removing before adding keeps exactly one copy of the header across several responses,
        // and addHeaderView places it after headView, which initView added first.
        mListView.removeHeaderView(recommendHeader);
        mListView.addHeaderView(recommendHeader);

        TextView tvName = (TextView) frontCard.findViewById(R.id.tv_name);
        if (!TextUtils.isEmpty(home.productName)) {
            tvName.setText(home.productName);
        }
        CircleImageView ivIcon = (CircleImageView) frontCard.findViewById(R.id.iv_icon);
        if (!TextUtils.isEmpty(home.productImg)) {
            ImageLoader.loadResizedImage(home.productImg, ivIcon, R.drawable.imgbg_defalut);
        }
        TextView tvMaxMoney = (TextView) frontCard.findViewById(R.id.zuigaokedai);
        if (!TextUtils.isEmpty(home.loanRangeMax)) {
            int applyNum = Integer.valueOf(home.loanRangeMax);
            tvMaxMoney.setText(home.loanRangeMax + "元");
        }
        TextView tvApplNum = (TextView) frontCard.findViewById(R.id.yishenqing);
        if (!TextUtils.isEmpty(home.applyNum)) {
            Integer applyNum = Integer.valueOf(home.applyNum);
            // Counts of ten thousand or more are shown in units of 万 by integer division, so 25000
            // becomes 2万人 and 9999 stays 9999人.
            if (applyNum>=10000){
                applyNum = applyNum / 10000;
                tvApplNum.setText(applyNum + "万人");
            } else
                tvApplNum.setText(home.applyNum + "人");
        }

        MixtureTextView recommendReason = (MixtureTextView) frontCard.findViewById(R.id.tv_title);
        // A leading space is always kept before the reason, and an empty reason leaves a single
        // space.
        recommendReason.setText(TextUtils.isEmpty(home.recommendReason)?" ":" "+home.recommendReason);

        TextView tvTitle = (TextView) backCard.findViewById(R.id.title);
        if (!TextUtils.isEmpty(info.nickName)) {
            tvTitle.setText(info.nickName+"的评论");
        }
        CircleImageView idIcon2 = (CircleImageView) backCard.findViewById(R.id.iv_icon);
        if (!TextUtils.isEmpty(info.userAvatar)) {
            ImageLoader.loadResizedImage(info.userAvatar, idIcon2, R.drawable.imgbg_defalut);
        }
        RatingBar ratingBar = (RatingBar) backCard.findViewById(R.id.sv_stars);
        if (!TextUtils.isEmpty(info.grade)) {
            // grade must be a whole-number string, since it is parsed with Integer.parseInt and
            // used as the star count.
            ratingBar.setStar(Integer.parseInt(info.grade));
        }
        TextView tvIntro = (TextView) backCard.findViewById(R.id.intro);
        if (!TextUtils.isEmpty(info.feedbackReason)) {
            // The feedback text is padded with ordinary spaces and ideographic spaces (U+3000)
            // before display.
            tvIntro.setText("  \u3000" + info.feedbackReason + "\u3000");
        }


        // Unlike a tap on the rest of the front card, the apply button needs a signed-in account.
        // Both report a tracker event for this product and open the same detail screen, differing
        // only in the index value.
        TextView tvApply = (TextView) frontCard.findViewById(R.id.tv_apply);
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // An empty accountId sends the user to the login flow instead of the detail
                // screen.
                if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) { // 状态检查
                    DialogHelper.navigateToLogin(getActivity(), null);
                    return;
                }
                // Tracker values are fixed strings per button; only pageId varies, carrying this
                // product's id.
                TrackerEntity entity = TrackerUtil.buildTrackerEntity(v.getContext(), "app://index.example");
                entity.areaId = "2";
                entity.pageId = home.productId;
                entity.index = "8";
                TrackerUtil.reportTracker(v.getContext(), entity);
                ClickTracker.trackClick(getContext(), "recommend_product_apply");
                LoanDetailActivity.start(v.getContext(), home.productId, 0, home.productName,home.productImg, home.productUrl,"","");
            }
        });
        frontCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                TrackerEntity entity = TrackerUtil.buildTrackerEntity(v.getContext(), "app://index.example");
                entity.areaId = "2";
                entity.pageId = home.productId;
                entity.index = "7";
                TrackerUtil.reportTracker(v.getContext(), entity);
                ClickTracker.trackClick(getContext(), "recommend_product_detail");
                LoanDetailActivity.start(v.getContext(), home.productId, 0, home.productName,home.productImg, home.productUrl,"","");
            }
        });
    }

    /**
     * Requests one page of products with the current filter fields and either replaces the adapter
     * contents (refresh true) or appends to them. The response also updates the paging state and
     * the recommendation card.
     */
    private void loadProducts(final boolean refresh, String page, String pageSize) {
        // After an empty result the empty view covers the list, so the loading view replaces it
        // before the request.
        if (emptyShown2) showLoading(R.id.loading_lin, 1);

        Map<String, String> params = new HashMap<>();
        // Every caller in this class passes a page size of 30; page is 1 for reloads and the next
        // page number for load more.
        params.put("accountId", UserSession.UserInfo.accountId);
        params.put("flag","2");
        params.put("sortNew", sortOrder);
        params.put("position", amountFilter);
        params.put("lables", labels);
        params.put("userType", userType);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("versionId", "2.0");
        // mPtrRefresh is null once onDestroyView has unbound it, so each use in this callback
        // checks it first.
        ApiRequests2.getLoanProductListNew(getContext(), params, new ResponseCallback<LoanProductListBeanNew>() {
            @Override
            public void onSucceed(Context context, LoanProductListBeanNew data) {
                onProductsLoaded(context, (LoanProductListBeanNew)data);
            }

            @Override
            public void onError(Context context, String msg) {
                // This error path only stops the refresh and load-more indicators; the full-page
                // error views are chosen in the two-argument onError below.
                if (mPtrRefresh != null) {
                    mPtrRefresh.finishRefresh();
                    mPtrRefresh.finishLoadMore();
                }
            }

            // Paging fields and the recommendation are updated for any non-null response, even one
            // whose list is empty.
            public void onProductsLoaded(Context context, LoanProductListBeanNew lplbn) {
                if (mPtrRefresh != null) {
                    mPtrRefresh.finishRefresh();
                    mPtrRefresh.finishLoadMore();
                }
                if (lplbn != null) {
                    currentPage = lplbn.currentPage;
                    totalPage = lplbn.totalPage;
                    //推荐位处理
                    showRecommend(lplbn.recommendInfo, lplbn.recommendProductInfo);
                }
                if (lplbn != null && lplbn.list != null && lplbn.list.size() != 0) {
                    emptyShown2 = false;
                    // A refresh replaces the rows, while a load-more page is appended, so page 2
                    // of 30 after page 1 leaves 60 rows.
                    if(refresh){
                        adapter.setData(lplbn.list);
                    }else {
                        adapter.appendData(lplbn.list);
                    }
                } else {
                    // An empty or missing list clears the adapter only on a refresh, and the empty
                    // view is shown when the adapter is then empty.
                    if (refresh && adapter != null) {
                        adapter.clear();
                    }

                    if (adapter != null && adapter.getCount() == 0) {
                        emptyShown2 = true;
                        // retryListener lets the refresh button on the empty view reload page 1.
                        showEmpty(R.id.loading_lin, retryListener, 1);
                    }
                }
            }

            @Override
            public void onFinished(Context context) {
                // The loading view is hidden when the request ends, whatever the outcome.
                hideLoading();
            }

            @Override
            public void onError(String errorCode, String msg) {
                super.onError(errorCode);
                // With no rows on screen the error replaces the list area; with rows already
                // shown, they stay and the message appears as a toast.
                if (adapter!=null&&adapter.getCount()==0){
                    // Code 10002 leads to the no-network view only when the device also reports no
                    // network; any other code or state shows the generic error view.
                    if (errorCode.equals("10002")&& !NetworkUtil.isNetworkAvailable(getContext())) {
                        showNoNetwork(R.id.loading_lin, retryListener, 1);
                    }else {
                        showError(R.id.loading_lin,retryListener, 1);
                    }
                }else {
                    ToastUtil.showPrimary(msg);
                }
            }
        });
    }

    /**
     * Shared by the empty, error and no-network views; only a click on the view with id
     * refresh_btn reloads, and other ids are ignored.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.refresh_btn:
                    reloadFirstPage();
                    break;
            }
        }
    };

    /**
     * Sets up the parts built once per rootView: the status-bar spacer, refresh callbacks, list
     * headers, adapter, scroll tip and filter menu. It needs the ButterKnife binding first and
     * must run before any request, since the callbacks use adapter and the cards.
     */
    private void initView() {
        //设置顶部状态栏布局
        mTopView.setVisibility(View.VISIBLE);
        // The top spacer takes the status bar's height across the full screen width, so the
        // content below starts under the status bar.
        int statusBarHeight1 = ClickUtil.getStatusBarHeight(getActivity());//状态栏高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UserSession.screenWidth, statusBarHeight1);
        mTopView.setLayoutParams(params);
        mPtrRefresh.setOnRefreshListener(createRefreshListener());
        mPtrRefresh.setOnLoadMoreListener(createLoadMoreListener());
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.loan_product_head_view, null);

        // headView is added before the adapter is set and stays the first header; the
        // recommendation header is only inflated here.
        mListView.addHeaderView(headView);

        recommendHeader = LayoutInflater.from(getActivity()).inflate(R.layout.loan_product_head_recommend, null);
        // recommendHeader must be inflated before initCards, because the card views live inside
        // it.
        initCards(recommendHeader);

        adapter = new HomeLoanAdapter(2);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Headers count as items, so item 0 is headView. Leaving the top while tipArmed is
                // true shows mTip and disarms it. Later scrolls do nothing until firstVisibleItem
                // is 0 again, which re-arms it.
                if (firstVisibleItem == 0) {
                    // 回到顶部，复位标记，允许下次离开时重新弹出
                    if (mTip != null && tipShown) {
                        tipShown = false;
                        tipArmed = true;
                    }
                } else if (mTip != null && tipArmed) {
                    // 首次滚动离开顶部，弹出提示条（每次回顶后只弹一次）
                    mTip.setVisibility(View.VISIBLE);
                    tipShown = true;
                    tipArmed = false;
                }
            }
        });

        mFilterView.setOnFilterSelectedListener(new FilterView.OnFilterSelectedListener() {
            @Override
            public void onFilterMenuOpened() { SensorsEventTracker.trackSearchClick(); }

            @Override
            public void onFilterConfirmed(List<Filters.SearchFilter> selectedFilters) {
                sortOrder = "";
                amountFilter = "";
                labels = "";
                // Multi-select filters contribute their label codes joined by commas, so codes a,
                // b and c give a,b,c. Single-select filters are told apart only by display name,
                // which must match the names set in loadFilters.
                for (Filters.SearchFilter filters : selectedFilters) {
                    if (filters.isMultiSelect()) {
                        List<Filters.FilterValue> multiSelected = filters.getMultiSelected();
                        if (!CollectionUtils.isNullOrEmpty(multiSelected)) {
                            for (int i = 0; i < multiSelected.size(); i++) {
                                labels += multiSelected.get(i).getLabelCode();
                                if (i != multiSelected.size() - 1) {
                                    labels += ",";
                                }
                            }
                        }
                    } else {
                        // 单选
                        if (filters.getName().equals("综合排序")) {
                            // A current selection of -1 means nothing is chosen, so the field
                            // stays empty.
                            if (filters.getCurSelected() != -1) {
                                sortOrder = filters.getFilters().get(filters.getCurSelected()).getLabelCode();
                            }
                        } else if (filters.getName().equals("金额筛选")) {
                            if (filters.getCurSelected() != -1) {
                                amountFilter = filters.getFilters().get(filters.getCurSelected()).getLabelCode();
                            }
                        }
                    }
                }
                SensorsEventTracker.trackSearchDetailClick(sortOrder, amountFilter, labels);
                if (mPtrRefresh != null) {
                    // Load more may have been switched off at the last page of the previous
                    // result, so it is turned back on for the new one.
                    mPtrRefresh.setEnableLoadMore(true);
                }
                loadProducts(true, "1", "30");
            }
        });
    }

    /**
     * Pull-to-refresh stops any running load more, turns load more back on, and fetches page 1 and
     * the filter data again.
     */
    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mPtrRefresh != null) {
                    mPtrRefresh.finishLoadMore();
                    mPtrRefresh.setEnableLoadMore(true);
                }
                loadProducts(true, "1", "30");
                loadFilters();
            }
        };
    }

    /**
     * Asks for the page after currentPage as long as it does not pass totalPage. With currentPage
     * 2 and totalPage 3, page 3 is requested. With currentPage 3, the indicator stops and load
     * more stays off until a refresh or filter change enables it.
     */
    private OnLoadMoreListener createLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!emptyShown2) {
                    // currentPage must hold a number here; it starts as 1 and is then taken from
                    // each response.
                    int parseInt = Integer.parseInt(currentPage);
                    int nextPage = parseInt + 1;
                    if (TextUtils.isEmpty(totalPage)) {
                        loadProducts(false, String.valueOf(nextPage), "30");
                    } else if (nextPage <= Integer.parseInt(totalPage)) {
                        loadProducts(false, String.valueOf(nextPage), "30");
                    } else {
                        if (mPtrRefresh != null) {
                            mPtrRefresh.finishLoadMore();
                            mPtrRefresh.setEnableLoadMore(false);
                        }
                    }
                }
            }
        };
    }

    /**
     * Fetches the menu options and builds up to three menus, each only if its list is non-empty:
     * 综合排序 from queryList1, 金额筛选 from queryList2 and the multi-select 筛选类型 from queryList5. Errors
     * and null responses leave the current menu unchanged.
     */
    public void loadFilters() {
        // The current time in milliseconds is passed as a string with each request.
        ApiRequests2.getPopLabels(getContext(), String.valueOf(System.currentTimeMillis()), new ResponseCallback<PopLabelBean>() {
            @Override
            public void onSucceed(Context context, PopLabelBean data) {
                onLabelsLoaded(context, (PopLabelBean)data);
            }

            @Override
            public void onFinished(Context context) {
            }

            @Override
            public void onError(Context context, String msg) {
            }

            public void onLabelsLoaded(Context context, PopLabelBean popLabelBean) {
                List<Filters.SearchFilter> filters = new ArrayList<>();
                if (popLabelBean != null) {
                    if (popLabelBean.queryList1 != null && popLabelBean.queryList1.size() > 0) {
                        filters.add(AppUtils.createSearchFilter(popLabelBean.queryList1, "综合排序", 1));
                    }

                    if (popLabelBean.queryList2 != null && popLabelBean.queryList2.size() > 0) {
                        filters.add(AppUtils.createSearchFilter(popLabelBean.queryList2, "金额筛选", 2));
                    }

                    if (popLabelBean.queryList5 != null && popLabelBean.queryList5.size() > 0) {
                        Filters.SearchFilter filter = AppUtils.createSearchFilter(popLabelBean.queryList5, "筛选类型", 3);
                        filter.setMultiSelect(true);
                        filters.add(filter);
                    }

                    // A non-null response always replaces the menu data, even when no list yields
                    // a menu.
                    mFilterView.setFilterData(filters);
                }
            }
        });
    }

    /**
     * Fetches popup activities and hands a non-null list to mHomeActivityView under loanAllTag;
     * errors are ignored.
     */
    private void loadActivities() {
        ApiRequests2.getPopupWindows(getContext(), 2, 2, new DefaultCallback<List<PopWindowEntity>>() {
            @Override
            public void onSucceed(Context context, List<PopWindowEntity> data) {
                onPopupsLoaded(context, (List<PopWindowEntity>)data);
            }

            @Override
            public void onError(String msg) {
            }

            public void onPopupsLoaded(Context context, List<PopWindowEntity> activities) {
                if (activities != null) {
                    mHomeActivityView.setDatas(activities, HomeActivityView.loanAllTag);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the cached rootView is returned as it is. Binding must come before
        // initView, which uses the bound views.
        if(rootView==null){
            rootView = inflater.inflate(R.layout.activity_loan_product, null);
            // Stay time starts counting here on first creation; onHiddenChanged restarts it each
            // time the fragment is shown again.
            shownTime = System.currentTimeMillis();
            unbinder12 = ButterKnife.bind(this, rootView);
            initView();
            reloadFirstPage();
            loadFilters();
            loadActivities();
        }
        // Registration runs on every call, cached view or not, to pair with the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Clears the ButterKnife fields and stops event delivery; rootView is kept, so onResume binds
     * the fields again when the view returns.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder12.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted RefreshEvent; status 0 reloads page 1
     * without the loading view, and other statuses are ignored.
     */
    public void onEventMainThread(RefreshEvent loginSuccessEvent) {
        if (loginSuccessEvent != null) {
            if(loginSuccessEvent.getStatus() == 0){
                loadProducts(true, "1", "30");
            }
        }
    }

    /**
     * Reports how long the fragment was visible, in whole seconds by integer division and only
     * above one second, so shown at 0 ms and hidden at 4500 ms reports 4. Showing it again
     * restarts the timer.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hiddenTime = System.currentTimeMillis();
            if (hiddenTime - shownTime > 1000) {
                SensorsEventTracker.trackBottomStayTime("贷款大全", ((hiddenTime - shownTime) / 1000));
            }
        } else {
            shownTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end here and page start in onResume are reported to Umeng in pairs under the same
        // page name.
        MobclickAgent.onPageEnd("HomeLoanProductFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HomeLoanProductFragment");
        // Binding again on each resume restores the fields, because onCreateView skips binding
        // when it returns the cached rootView after onDestroyView.
        unbinder12 = ButterKnife.bind(this, rootView);
        if (pendingHint) {
            pendingHint = false;
            ToastUtil.showPrimary("你可以前往\"个人中心\"管理产品哦");
        }
    }

    /**
     * Shows the loading view and fetches page 1; used on first creation and by the retry button.
     */
    private void reloadFirstPage() {
        showLoading(R.id.loading_lin, 1);
        loadProducts(true, "1", "30");
    }

    private void initCardCamera() {
        //获取当前手机像素密度（1个dp对应几个px）
        float scale = getResources().getDisplayMetrics().density;
        // The distance is 5000 dp converted to pixels, so a density of 3.0 gives 15000 px.
        float cameraDistance = scale * 5000;
        frontCard.setCameraDistance(cameraDistance);
        backCard.setCameraDistance(cameraDistance);
    }
}
