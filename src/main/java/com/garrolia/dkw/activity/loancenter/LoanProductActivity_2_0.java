/*
 * Shows a paged, filterable list of loan products, with an optional flip card above it that
 * recommends one product. onCreate binds the views, and initViews then reads the intent extras and
 * installs the list headers, the adapter, and the scroll, refresh, load-more and filter listeners;
 * refreshData and loadFilters make the first requests. loadProducts builds each request from the
 * shared fields, and its callback updates currentPage, totalPage, noData and the adapter. The
 * load-more listener reads those fields to pick the next page. A confirmed filter rewrites
 * sortType, position and labels, then reloads from page 1.
 */
package com.garrolia.dkw.activity.loancenter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.adapter.LoanProductAdapter2;
import com.garrolia.dkw.entity.Filters;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.entity.PopLabelBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.product.detail.RefreshEvent;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.ClickTracker;
import com.garrolia.dkw.widget.FilterView;
import com.garrolia.dkw.widget.MixtureTextView;
import com.garrolia.dkw.widget.RatingBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanProductActivity_2_0 extends BaseActivity {
  @BindView(R.id.home_filter_view_talent_view)
  FilterView mFilterView;
  @BindView(R.id.product_list_view)
  ListView mListView;
  @BindView(R.id.ptr_refresh)
  SmartRefreshLayout mPtrRefresh;
  private LoanProductAdapter2 adapter;
  /**
   * Page numbers are kept as the strings the server returns; load-more parses currentPage, so it
   * must hold a decimal integer.
   */
  private String currentPage = "1";
  /**
   * Empty until a response supplies it; while empty, load-more requests the next page without an
   * upper bound.
   */
  private String totalPage;
  /**
   * Set when a response leaves the adapter empty; while true, load-more does nothing and the next
   * loadProducts shows the full loading view.
   */
  private boolean noData;
  private TextView headTipView;
  private View headDividerView;
  /**
   * Inflated once in initViews and then removed or re-added as a list header by showRecommend,
   * depending on each response.
   */
  private View recommendHeaderView;
  private View frontCardView;
  private View backCardView;
  private FrameLayout recommendCardRoot;
  @BindView(R.id.layout_sort)
  ConstraintLayout mLayout;
  /**
   * flag, zoneId, zoneName, loanAmount and loanTerm come from intent extras; sortType, position
   * and labels are rebuilt by the filter listener; all are read by loadProducts on every request.
   */
  private String flag, zoneId, zoneName, sortType, loanAmount, loanTerm, position, labels,userType;
  @BindView(R.id.tv_tip)
  TextView mTip;
  /**
   * Card-flip animators loaded in initCardViews; each click on the back card points hide at the
   * back face and show at the front face.
   */
  private AnimatorSet hideAnimator;
  private AnimatorSet showAnimator;
  private List<PopLabelBean.ProductTagBean> productTags = new ArrayList<>();

  /**
   * Caches the tip and divider of the plain header; the scroll listener swaps their visibility,
   * and the divider starts hidden to match the top-of-list state.
   */
  private void initHeadView(View view) {
    headTipView = view.findViewById(R.id.tv_head_tip);
    headDividerView = view.findViewById(R.id.view);
    headDividerView.setVisibility(View.GONE);
  }

  /**
   * Shows the card only when both beans are present and both the feedback reason and the product
   * name are non-empty; otherwise it hides the card and takes its header off the list.
   */
  private void showRecommend(LoanProductListBean.RecommendInfo recommendInfo, LoanProductListBean.RecommendProductInfo recommendProductInfo) {
    if (recommendInfo == null || recommendProductInfo == null || TextUtils.isEmpty(recommendInfo.feedbackReason) || TextUtils.isEmpty(recommendProductInfo.productName)) {
      recommendCardRoot.setVisibility(View.GONE);
      mListView.removeHeaderView(recommendHeaderView);
      return;
    }
    recommendCardRoot.setVisibility(View.VISIBLE);
    // Removing before adding keeps the header from being added twice across repeated responses;
    // removeHeaderView on a view that is not a header just returns false.
    mListView.removeHeaderView(recommendHeaderView);
    mListView.addHeaderView(recommendHeaderView);
    TextView tvName = frontCardView.findViewById(R.id.tv_name);
    if (!TextUtils.isEmpty(recommendProductInfo.productName)) {
      tvName.setText(recommendProductInfo.productName);
    }
    CircleImageView ivIcon = frontCardView.findViewById(R.id.iv_icon);
    if (!TextUtils.isEmpty(recommendProductInfo.productImg)) {
      ImageLoader.loadImage(ivIcon, recommendProductInfo.productImg, R.drawable.imgbg_defalut);
    }
    TextView zuigaokedai = frontCardView.findViewById(R.id.zuigaokedai);
    if (!TextUtils.isEmpty(recommendProductInfo.loanRangeMax)) {
      Integer tempRange = Integer.valueOf(recommendProductInfo.loanRangeMax);
      zuigaokedai.setText(recommendProductInfo.loanRangeMax + "元");
    }
    TextView yishenqing = frontCardView.findViewById(R.id.yishenqing);
    if (!TextUtils.isEmpty(recommendProductInfo.applyNum)) {
      Integer applyNum = Integer.valueOf(recommendProductInfo.applyNum);
      // Counts of 10000 or more are shown in units of ten thousand, with integer division; for
      // example 25000 gives 2 followed by the 万人 suffix, while 9999 is shown as-is with 人.
      yishenqing.setText(applyNum >= 10000 ? applyNum / 10000 + "万人" : recommendProductInfo.applyNum + "人");
    }
    MixtureTextView tvTitle = frontCardView.findViewById(R.id.tv_title);
    // A leading space is always prepended, and a lone space is used when there is no reason.
    tvTitle.setText(!TextUtils.isEmpty(recommendProductInfo.recommendReason) ? " " + recommendProductInfo.recommendReason : " ");
    TextView title = backCardView.findViewById(R.id.title);
    if (!TextUtils.isEmpty(recommendInfo.nickName)) {
      title.setText(recommendInfo.nickName + "的评论");
    }
    CircleImageView ivIcon1 = backCardView.findViewById(R.id.iv_icon);
    if (!TextUtils.isEmpty(recommendInfo.userAvatar)) {
      ImageLoader.loadImage(ivIcon1, recommendInfo.userAvatar, R.drawable.imgbg_defalut);
    }
    RatingBar rbStar = backCardView.findViewById(R.id.sv_stars);
    if (!TextUtils.isEmpty(recommendInfo.grade)) {
      // grade is parsed as an integer star count, so it must be a decimal string.
      rbStar.setStar(Integer.parseInt(recommendInfo.grade));
    }
    TextView feedbackReason = backCardView.findViewById(R.id.intro);
    if (!TextUtils.isEmpty(recommendInfo.feedbackReason)) {
      feedbackReason.setText( "  　" + recommendInfo.feedbackReason + "　");
    }
    TextView tvApply = frontCardView.findViewById(R.id.tv_apply);
    // Listeners are replaced on every response, so they capture the product from the latest
    // showRecommend call. The apply button requires a login: an empty accountId opens login
    // instead of tracking and navigating.
    tvApply.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
          return;
        }
        if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
          TextViewUtils.startLogin(v.getContext());
          return;
        }
        // Both card listeners send the same tracker with areaId 2 and the product id as pageId;
        // they differ only in index, 8 for apply and 7 for the card body.
        TrackerEntity trackerEntity = TrackerUtil.createTrackerEntity(v.getContext(), "tracker://index.example");
        trackerEntity.areaId = "2";
        trackerEntity.pageId = recommendProductInfo.productId;
        trackerEntity.index = "8";
        TrackerUtil.track(v.getContext(), trackerEntity);
        ClickTracker.onEvent(LoanProductActivity_2_0.this, "recommend_product_apply");
        LoanDetailActivity.start(v.getContext(), recommendProductInfo.productId, 0, recommendProductInfo.productName, recommendProductInfo.productImg, recommendProductInfo.productUrl,
            "", "");
      }
    });
    // Tapping the card body opens the product details without the login check that apply makes.
    frontCardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
          return;
        }
        TrackerEntity trackerEntity = TrackerUtil.createTrackerEntity(v.getContext(), "tracker://index.example");
        trackerEntity.areaId = "2";
        trackerEntity.pageId = recommendProductInfo.productId;
        trackerEntity.index = "7";
        TrackerUtil.track(v.getContext(), trackerEntity);
        ClickTracker.onEvent(LoanProductActivity_2_0.this, "recommend_product_detail");
        LoanDetailActivity.start(v.getContext(), recommendProductInfo.productId, 0, recommendProductInfo.productName, recommendProductInfo.productImg, recommendProductInfo.productUrl,
            "", "");
      }
    });
  }

  private boolean showTipOnResume = false;

  /**
   * Handed to the error, empty and no-network views; only a click on the refresh button triggers a
   * reload.
   */
  View.OnClickListener retryListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.refresh_btn) {
        refreshData();
      }
    }
  };

  /**
   * When refresh is true, the page replaces the adapter contents; when false, it is appended. Page
   * and pageSize are sent as strings.
   */
  private void loadProducts(boolean refresh, String page, String pageSize) {
    if (noData) {
      showLoading(R.id.loading_lin, 1);
    }
    Map<String, String> map = new HashMap<>();
    map.put("accountId", UserSession.UserInfo.accountId);
    map.put("flag", flag);
    // loanAmount and loanTerm are sent only when flag is "1", the same value that makes initViews
    // hide the sort layout.
    if(TextUtils.equals("1",flag)){
      map.put("loanAmount",loanAmount);
      map.put("loanTerm",loanTerm);
    }
    if (!TextUtils.isEmpty(zoneId)) {
      map.put("zoneId", zoneId);
    }
    map.put("sortNew", sortType);
    map.put("position", position);
    map.put("lables", labels);
    map.put("userType", userType);
    map.put("page", page);
    map.put("pageSize", pageSize);
    map.put("versionId", "2.0");
    ApiRequests2.getLoanProductList(this, map, new ResponseCallback<LoanProductListBean>() {
      public void handleProductList(Context context, LoanProductListBean loanProductListBean) {
        // Both indicators are ended on every success, whichever of refresh or load-more started
        // the request.
        if (mPtrRefresh != null) {
          mPtrRefresh.finishRefresh();
          mPtrRefresh.finishLoadMore();
        }
        if (loanProductListBean != null) {
          // The page counters and the recommendation card are updated from any non-null response,
          // even when its list is empty.
          currentPage = loanProductListBean.currentPage;
          totalPage = loanProductListBean.totalPage;
          showRecommend(loanProductListBean.recommendInfo, loanProductListBean.recommendProductInfo);
        }
        // An empty or missing list clears the adapter only on a refresh, and the error view is shown
        // when the adapter is then empty.
        if (loanProductListBean == null || loanProductListBean.list == null || loanProductListBean.list.size() == 0) {
          if (refresh && adapter != null) {
            adapter.clear();
          }
          if (adapter != null) {
            if (adapter.getCount() == 0) {
              noData = true;
              showError(R.id.loading_lin, retryListener, 1);
            }
          }
          return;
        }
        // Any non-empty page clears noData, which lets load-more run again.
        noData = false;
        if (refresh) {
          adapter.setData(loanProductListBean.list);
        } else {
          adapter.appendData(loanProductListBean.list);
        }
      }

      @Override
      public void onError(Context context, String code) {
        if (mPtrRefresh != null) {
          mPtrRefresh.finishRefresh();
          mPtrRefresh.finishLoadMore();
        }
      }

      @Override
      public void onError(String code, String msg) {
        super.onError(code);
        // When the list is empty, the failure replaces it with a state view; when items are
        // already showing, only a toast with msg appears. code is dereferenced, so it must not be
        // null.
        if (adapter != null && adapter.getCount() == 0) {
          // The no-network view appears only for code 10002 while the device reports no
          // connection; any other failure shows the empty view.
          if (code.equals("10002") && !NetworkUtil.isConnected(LoanProductActivity_2_0.this)) {
            showNoNetwork(R.id.loading_lin, retryListener, 1);
          } else {
            showEmpty(R.id.loading_lin, retryListener, 1);
          }
        } else {
          ToastUtil.showPrimary(msg);
        }
      }

      @Override
      public void onFinished(Context context) {
        // Runs after success or failure and hides whichever loading view was shown.
        hideLoading();
      }

      @Override
      public void onSucceed(Context context, LoanProductListBean result) {
        handleProductList(context, (LoanProductListBean) result);
      }
    });
  }

  /**
   * Shows the loading view, then reloads the first page of 30 items with the current filters.
   */
  private void refreshData() {
    showLoading(R.id.loading_lin, 1);
    if (!TextUtils.isEmpty(zoneId)) {

    }
    loadProducts(true, "1", "30");
  }

  private OnRefreshListener createRefreshListener() {
    return new OnRefreshListener() {
      // Ends any pending load-more and re-enables load-more, which reaching the last page may have
      // switched off. It then reloads page 1 and the filter labels.
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        if (mPtrRefresh != null) {
          mPtrRefresh.finishLoadMore();
          mPtrRefresh.setEnableLoadMore(true);
        }
        if (!TextUtils.isEmpty(zoneId)) {

        }
        loadProducts(true, "1", "30");
        loadFilters();
      }
    };
  }

  private com.scwang.smart.refresh.layout.listener.OnLoadMoreListener createLoadMoreListener() {
    return new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        if (!noData) {
          // For example, with currentPage "2" and totalPage "3", page 3 is requested; the next
          // attempt computes 4, which is past the last page.
          int page = Integer.parseInt(currentPage);
          page += 1;
          if (TextUtils.isEmpty(totalPage)) {
            loadProducts(false, String.valueOf(page), "30");
          } else if (page <= Integer.parseInt(totalPage)) {
            loadProducts(false, String.valueOf(page), "30");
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
   * Must run after ButterKnife.bind because it uses the bound views, and before the first
   * loadProducts, which reads flag, zoneId, loanAmount and loanTerm.
   */
  private void initViews() {
    if (getIntent().hasExtra("loanAmount")) {
      loanAmount = getIntent().getStringExtra("loanAmount");
    }
    if (getIntent().hasExtra("flag")) {
      flag = getIntent().getStringExtra("flag");
      // flag "1" hides the sort layout, and the layout's visibility is set only when the extra is
      // present.
      mLayout.setVisibility(TextUtils.equals("1", flag) ? View.GONE : View.VISIBLE);
    }
    if(getIntent().hasExtra("loanTerm")){
      loanTerm = getIntent().getStringExtra("loanTerm");
    }
    if (getIntent().hasExtra("zoneId")) {
      zoneId = getIntent().getStringExtra("zoneId");
    }
    if (getIntent().hasExtra("zoneName")) {
      zoneName = getIntent().getStringExtra("zoneName");
    }
    if (!TextUtils.isEmpty(zoneName)) {

    }
    mPtrRefresh.setOnRefreshListener(createRefreshListener());
    mPtrRefresh.setOnLoadMoreListener(createLoadMoreListener());
    View headView = LayoutInflater.from(this).inflate(R.layout.loan_product_head_view, null);
    initHeadView(headView);
    // The plain header is added before the recommendation header, so it stays first even when
    // showRecommend re-adds the second one.
    mListView.addHeaderView(headView);
    recommendHeaderView = LayoutInflater.from(this).inflate(R.layout.loan_product_head_recommend, null);
    initCardViews(recommendHeaderView);
    // Added up front even before any data arrives; the first response decides whether it stays.
    mListView.addHeaderView(recommendHeaderView);
    adapter = new LoanProductAdapter2();
    mListView.setAdapter(adapter);
    mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Item 0 is the plain header, so while it is visible its tip shows and the floating mTip
        // hides; once it scrolls away the roles swap and the divider appears.
        if (firstVisibleItem == 0) {
          if (headTipView != null && headDividerView != null) {
            headTipView.setVisibility(View.VISIBLE);
            headDividerView.setVisibility(View.GONE);
          }
          mTip.setVisibility(View.GONE);

        } else {
          if (headTipView != null) {
            headTipView.setVisibility(View.GONE);
            headDividerView.setVisibility(View.VISIBLE);
          }
          mTip.setVisibility(View.VISIBLE);
        }
      }
    });
    mFilterView.setOnFilterSelectedListener(new FilterView.OnFilterSelectedListener() {
      @Override
      public void onFilterMenuOpened() {

      }


      @Override
      public void onFilterConfirmed(List<Filters.SearchFilter> filterList) {
        // Every confirm rebuilds these three values from scratch, so a filter with no selection
        // sends an empty string.
        sortType = "";
        position = "";
        labels = "";
        for (Filters.SearchFilter searchFilter : filterList) {
          // Multi-select label codes are joined with commas; for example, codes a, b and c give
          // "a,b,c", and an empty selection adds nothing.
          if (searchFilter.isMultiSelect()) {
            List<Filters.FilterValue> selectedList = searchFilter.getMultiSelected();
            if (CollectionUtils.isNullOrEmpty(selectedList)) {
              continue;
            }
            for (int i = 0; i < selectedList.size(); i++) {
              labels += selectedList.get(i).getLabelCode();
              if (i != selectedList.size() - 1) {
                labels += ",";
              }
            }

            continue;
          }
          // Single-select filters are told apart by the names loadFilters gives them; a
          // curSelected of -1 means nothing was chosen and leaves the value empty.
          if (searchFilter.getName().equals("综合排序")) {
            if (searchFilter.getCurSelected() != -1) {
              sortType = searchFilter.getFilters().get(searchFilter.getCurSelected()).getLabelCode();
            }
          } else if (searchFilter.getName().equals("金额筛选")) {
            if (searchFilter.getCurSelected() != -1) {
              position = searchFilter.getFilters().get(searchFilter.getCurSelected()).getLabelCode();
            }
          }
        }
        if (mPtrRefresh != null) {
          // A new filter starts over from page 1, so load-more is re-enabled in case the previous
          // results had reached their last page.
          mPtrRefresh.setEnableLoadMore(true);
        }
        loadProducts(true, "1", "30");
      }
    });
  }

  /**
   * Looks up the two faces and the root of the flip card and prepares the animators. The back card
   * is made unclickable as soon as the hide animation starts, so a flip cannot be restarted while
   * it is running.
   */
  private void initCardViews(View recommendHeaderView) {
    frontCardView = recommendHeaderView.findViewById(R.id.frontCard);
    backCardView = recommendHeaderView.findViewById(R.id.backCard);
    recommendCardRoot = recommendHeaderView.findViewById(R.id.rlCardRoot);

    hideAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.anim_out);
    showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.anim_in);
    hideAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        backCardView.setClickable(false);
      }
    });
    initCameraDistance();
    backCardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
          return;
        }
        ClickTracker.onEvent(LoanProductActivity_2_0.this, "recommend_product_look");
        // The front card is drawn on a hardware layer so its rotation is rendered from a cached
        // texture.
        frontCardView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Targets are set on every click because the animator sets are loaded once and reused.
        hideAnimator.setTarget(backCardView);
        showAnimator.setTarget(frontCardView);
        hideAnimator.start();
        showAnimator.start();
      }
    });
  }

  private void initCameraDistance() {
    // Scaling by density keeps the perspective the same across screens; for example, at density
    // 3.0 the distance is 15000, which keeps the rotated cards from looking stretched.
    float distance = getResources().getDisplayMetrics().density * 5000;
    frontCardView.setCameraDistance(distance);
    backCardView.setCameraDistance(distance);
  }

  @Override
  protected void applyStatusBarColor() {
    StatusBarUtil.setStatusBarDrawable(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
  }

  public void loadFilters() {
    // The current time in milliseconds is passed as a string argument with each request.
    ApiRequests2.getPopLabels(this, String.valueOf(System.currentTimeMillis()), new ResponseCallback<PopLabelBean>() {
      public void handlePopLabels(Context context, PopLabelBean result) {
        // Up to three filters are built in a fixed order, sort, amount, then a multi-select type
        // filter, and each is added only when its list is non-empty. A null result leaves the
        // filter view unchanged.
        List<Filters.SearchFilter> filters = new ArrayList<>();
        if (result != null) {
          if (result.queryList1 != null && result.queryList1.size() > 0) {
            filters.add(AppUtils.createSearchFilter(result.queryList1, "综合排序", 1));
          }
          if (result.queryList2 != null && result.queryList2.size() > 0) {
            filters.add(AppUtils.createSearchFilter(result.queryList2, "金额筛选", 2));
          }
          if (result.queryList5 != null && result.queryList5.size() > 0) {
            Filters.SearchFilter multiFilter = AppUtils.createSearchFilter(result.queryList5, "筛选类型", 3);
            multiFilter.setMultiSelect(true);
            filters.add(multiFilter);
          }
          mFilterView.setFilterData(filters);
        }
      }

      @Override
      public void onError(Context context, String code) {

      }

      @Override
      public void onFinished(Context context) {

      }

      @Override
      public void onSucceed(Context context, PopLabelBean result) {
        handlePopLabels(context, (PopLabelBean) result);
      }


    });
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, and both must run before initViews uses the
    // bound views.
    setContentView(R.layout.activity_loan_product);
    ButterKnife.bind(this);
    initViews();
    refreshData();
    loadFilters();
    // Registers for RefreshEvent delivery; onDestroy unregisters so the bus does not keep a
    // reference to a destroyed activity.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    EventBus.getDefault().unregister(this);
  }

  /**
   * Invoked on the main thread for each posted RefreshEvent; a null event is ignored.
   */
  public void onEventMainThread(RefreshEvent eventMessage) {
    if (eventMessage == null) {
      return;
    }

    eventMessage.getStatus();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Page-end tracking pairs with the page-start call in onResume, so time on this screen is
    // measured per visible period.
    MobclickAgent.onPageEnd("LoanProductActivity");
    MobclickAgent.onPause(this);

  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("LoanProductActivity");
    MobclickAgent.onResume(this);
    // The flag makes this a one-time toast, cleared before it is shown.
    if (showTipOnResume) {
      showTipOnResume = false;
      ToastUtil.showPrimary("你可以前往\"个人中心\"管理产品哦");
    }
    // Ends any refresh indicator still running when the activity returns to the foreground.
    if (mPtrRefresh != null) {
      mPtrRefresh.finishRefresh();
    }
  }
}
