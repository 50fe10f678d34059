/*
 * Shows a product's comments as a paged list under a header with a star grade and a count of
 * commenters. Pages come from the product-feedback query. A successful non-empty page is appended,
 * or replaces the list on a reload, and advances the page counter. Later pages are fetched when
 * the adapter reports the end of the list. Reloads come from the retry button and from refresh
 * events on the event bus. A praise tap sends a praise request for the tapped comment and updates
 * its flag and count locally once the server accepts it.
 */
package com.garrolia.dkw.activity.loancenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.adapter.CommentFeedbackAdapter;
import com.garrolia.dkw.entity.product.detail.CommentFeedbackListItem;
import com.garrolia.dkw.entity.product.detail.ProductDetailCommentResult;
import com.garrolia.dkw.entity.product.detail.RefreshEvent;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.widget.RatingBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class LoanCommentsFragment extends CommonFragment {

    private String productId;
    /**
     * Next page to request. It starts at 1 and is reset to 1 on every reload. Only a successful,
     * non-empty page moves it forward.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String commentFilter = "";
    private String keyword = "";

    private ListView commentsListView;
    private CommentFeedbackAdapter commentsAdapter;
    /**
     * True while a comment query is in flight. It is set in loadComments and cleared in
     * onFinished, so scroll-end events that arrive during a fetch are dropped.
     */
    private boolean loading;
    private RatingBar starRatingBar;
    private TextView totalCommentCountView;

    private View headerView;
    private View rootView;

    /**
     * Builds the list once per inflated root view. The header is added before the adapter is set,
     * then the first page is requested with clearing on.
     */
    private void initView(View view) {
        productId = getArguments().getString("productId");
        commentsListView = (ListView) view.findViewById(R.id.comments_list_view);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_loan_detail_comment_header, null);
        initHeaderViews(headerView);
        commentsListView.addHeaderView(headerView);
        commentsAdapter = new CommentFeedbackAdapter(commentsListView, getContext(), createScrollEndListener());
        commentsAdapter.setProductId(productId);
        commentsListView.setAdapter(commentsAdapter);
        commentsAdapter.setPraiseListener(new CommentFeedbackAdapter.OnPraiseClickListener() {

            @Override
            public void onPraiseClick(CommentFeedbackListItem item) {
                // Stored in the field so that togglePraise can take its own copy of the item when
                // the request is sent.
                selectedComment = item;
                String uid = UserManager.getInstance().getUserId();
                String productId = LoanCommentsFragment.this.productId;
                String version = "2.0";
                String feedbackId = "" + selectedComment.opinionFeedbackId;
                String praiseFlag = "";
                if (!TextUtils.isEmpty(selectedComment.praiseFlag)) {
                    // The flag sent depends on the current one: "1" sends "2", any other non-empty
                    // value sends "3", and an empty flag sends "2".
                    praiseFlag = selectedComment.praiseFlag.contains("1") ? "2" : "3";
                } else {
                    praiseFlag = "2";
                }
                togglePraise(uid, productId, version, feedbackId, praiseFlag);
            }
        });
        pageIndex = 1;
        commentFilter = "";
        loadComments(false, true, productId, UserManager.getInstance().getUserId(), "", commentFilter, pageIndex, pageSize);
    }

    private void reloadComments(String keyword) {
        pageIndex = 1;
        commentFilter = "";
        loadComments(true, true, productId, UserManager.getInstance().getUserId(), keyword, commentFilter, pageIndex, pageSize);
    }

    /**
     * isShowDialog decides whether the adapter is cleared before the page is added, so it is true
     * for reloads and false for scroll paging. The pageIndex parameter is the page that is sent,
     * while the field of the same name is what gets advanced.
     */
    private void loadComments(boolean isRefresh, boolean isShowDialog, String productId, String userId, String keyword, String menuType, int pageIndex, int pageSize) {
        // The full-area loading page is only shown while the list is empty, so paging further down
        // does not cover existing comments.
        if (commentsAdapter.getCount() == 0) {
            showLoadingPage(R.id.loading_comment_page_container);
        }
        loading = true;
        ApiRequests2.queryProductOpinionFeedback(getContext(), productId, "2.0", userId, keyword, menuType, pageIndex, pageSize, new ResponseCallback<ProductDetailCommentResult>() {

            @Override
            public void onSucceed(Context context, ProductDetailCommentResult content) {
                ProductDetailCommentResult result = (ProductDetailCommentResult) content;
                if (result != null) {
                    if (result.opinionFeedbackList != null && result.opinionFeedbackList.size() > 0) {
                        headerView.setVisibility(View.VISIBLE);
                        if (result.productDetail != null) {
                            if (!TextUtils.isEmpty(result.productDetail.grade)) {
                                try {
                                    double grade = Float.parseFloat(result.productDetail.grade);
                                    // Adding 0.5 before the int cast rounds to the nearest whole
                                    // star: a grade of "3.6" gives 4.1, which truncates to 4
                                    // stars, and "3.4" gives 3 stars.
                                    int starNum = (int) (grade + 0.5);
                                    starRatingBar.setStar(starNum);
                                } catch (Exception e) {
                                    // an unparsable grade leaves the stars unchanged
                                }
                            }
                            totalCommentCountView.setText(result.countFeedbackPerson + "人评论");
                        }
                        // On a reload the old items are cleared only after a non-empty page has
                        // arrived, so a failed reload leaves the current list in place.
                        if (isShowDialog) {
                            commentsAdapter.clearItems();
                        }
                        commentsAdapter.addItems(result.opinionFeedbackList);
                        // The fragment field is advanced, not the parameter, so the next
                        // scroll-end request asks for the following page.
                        ++LoanCommentsFragment.this.pageIndex;
                    } else {
                        // An empty page goes through the error path with an empty message. With an
                        // empty adapter this shows the "no comments" page. Otherwise the existing
                        // list is left as it is and paging stops advancing.
                        onError("");
                    }
                }
            }

            @Override
            public void onError(Context context, String errorMessage) {

            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
                // Error pages replace the list only when nothing has loaded yet. Errors during
                // later paging keep the current items on screen.
                if (commentsAdapter == null || commentsAdapter.getCount() <= 0) {
                    headerView.setVisibility(View.GONE);
                    // The no-network page is shown only when the code is "10002" and the network
                    // check also fails. Every other case shows the empty-comments page.
                    if (!errorMessage.equals("10002") || NetworkUtil.isNetworkAvailable(LoanCommentsFragment.this.getContext())) {
                        showEmpty(R.id.loading_comment_page_container, retryClickListener, 0, "暂无产品评论");
                    } else {
                        showNoNetwork(R.id.loading_comment_page_container, retryClickListener, 1);
                    }
                }
            }

            @Override
            public void onFinished(Context mContext) {
                // Clearing the flag here lets scroll paging resume after either success or
                // failure.
                loading = false;
                hideLoading();
            }

        });
    }

    /**
     * Shared by the empty page and the no-network page. Only a click on the refresh button
     * reloads, and it reloads with the fragment's keyword field from page 1.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.refresh_btn:
                    reloadComments(keyword);
                    break;

            }
        }
    };

    private void initHeaderViews(View headerView) {
        starRatingBar = (RatingBar) headerView.findViewById(R.id.sv_stars);
        totalCommentCountView = (TextView) headerView.findViewById(R.id.total_comment_count_tv);
    }

    CommentFeedbackListItem selectedComment;

    /**
     * Reads selectedComment into a final local before sending, so the reply updates the item that
     * was tapped for this request.
     */
    public void togglePraise(String uid, String productId, String version, String feedbackId, String praiseFlag) {
        final CommentFeedbackListItem comment = selectedComment;
        ApiRequests2.submitProductFeedback(getContext(), uid, productId, version, "", "", "", "", feedbackId, praiseFlag,
                new ResponseCallback<JSONObject>() {

                    @Override
                    public void onSucceed(Context context, JSONObject content) {
                        JSONObject result = (JSONObject) content;
                        // The item tapped for this request is captured when it is sent, so a
                        // second tap before this reply arrives does not redirect the update.
                        if (comment != null) {
                            // The local toggle follows the same test as the request: "1" or an
                            // empty flag becomes "2" with one more praise, anything else becomes
                            // "1" with one fewer.
                            if (TextUtils.isEmpty(comment.praiseFlag) || comment.praiseFlag.contains("1")) {
                                comment.praiseFlag = "2";
                                comment.praiseNum = (Integer.parseInt(comment.praiseNum) + 1) + "";
                            } else {
                                comment.praiseFlag = "1";
                                int praiseNum = Integer.parseInt(comment.praiseNum);
                                if (praiseNum > 0) {
                                    --praiseNum;
                                }
                                comment.praiseNum = (praiseNum) + "";
                            }
                            commentsAdapter.updateCounts(comment);
                        }
                    }

                    @Override
                    public void onError(Context context, String errorMessage) {
                        ToastUtil.showPrimary(errorMessage);
                    }

                    @Override
                    public void onFinished(Context mContext) {
                    }

                });
    }

    /**
     * The adapter calls this when the list reaches its end. It requests the page in the pageIndex
     * field and ignores the page number it is given. Items are appended rather than replaced.
     */
    public CommentFeedbackAdapter.OnScrollEndListener createScrollEndListener() {
        return new CommentFeedbackAdapter.OnScrollEndListener() {
            @Override
            public void onScrollEnd(Integer page) {
                if (!loading) {
                    loadComments(false, false, productId, UserManager.getInstance().getUserId(), "", commentFilter, pageIndex, pageSize);
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productId = getArguments().getString("productId");
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused. When the fragment's view is recreated, the
        // same list, adapter and loaded pages come back without a new first request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_loan_detail_comment, null);
            initView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onCreate and is dropped here, so a recreated view keeps
        // receiving refresh events.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RefreshEvent event) {
        if (event != null) {
            // Only status 0 triggers a reload. It resets to page 1 with an empty keyword and
            // clears the list once new items arrive.
            if (event.getStatus() == 0) {
                pageIndex = 1;
                commentFilter = "";
                loadComments(true, true, productId, UserManager.getInstance().getUserId(), "", commentFilter, pageIndex, pageSize);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoanCommentsFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to be LoanDetailActivity, whose productName is sent
        // with the tab-view event.
        Analytics.ClickTracker.trackProductTab(getContext(),((LoanDetailActivity)getActivity()).productName,productId,"product_comments_tab");
        MobclickAgent.onPageStart("LoanCommentsFragment");
    }
}
