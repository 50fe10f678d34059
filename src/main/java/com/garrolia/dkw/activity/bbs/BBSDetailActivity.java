/*
 * Shows one community post with its author header, web-rendered body, labels, images, related
 * products and a paged comment list, and lets the user like, collect, follow the author, report,
 * share and reply. onCreate reads the intent extras, builds the views (setupViews, then
 * setupHeader) and calls loadDetail. loadDetail's callback fills every header widget and the
 * comment adapter, and every later refresh, append and prepend goes back through loadDetail or
 * loadPreviousPage. Page numbers and the like, collect and follow states are kept as server string
 * codes in fields that all the callbacks share, and toggles send the opposite code ("1" ↔ "2").
 */
package com.garrolia.dkw.activity.bbs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.ToastUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.adapter.BBSPlanAdapter;
import com.garrolia.dkw.adapter.BbsCommentAdapter;
import com.garrolia.dkw.adapter.PopTouSuAdapter;
import com.garrolia.dkw.dialog.GetIntegralDialog;
import com.garrolia.dkw.entity.Analysts;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.BBSDetailCommentEntity;
import com.garrolia.dkw.entity.BBSItemDetailBean;
import com.garrolia.dkw.entity.BBSItemDetailResult;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.NumberUtils;
import com.garrolia.dkw.util.PopupManager;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.ActivityResultUtil;
import com.garrolia.dkw.util.ClickTracker;
import com.garrolia.dkw.util.EventMessage;
import com.garrolia.dkw.views.WarnAlert;
import com.garrolia.dkw.views.gridimage.GridImageAdapter;
import com.garrolia.dkw.views.gridimage.NineGridImageView;
import com.garrolia.dkw.widget.ContainsEmojiEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Every network callback runs back into this activity and writes the shared fields below, so the
 * views built in setupViews and setupHeader must exist before onCreate makes its first loadDetail
 * call.
 */
public class BBSDetailActivity extends BaseActivity {

    // Intent extras
    private String articleId = "";
    /**
     * Collect state code: "1" means collected and anything else shows the uncollected icon. It is
     * set from the intent, then from the first detail response, and flipped by toggleCollect only
     * after the server answers.
     */
    private String isCollection = "";
    /**
     * Author account taken from the intent extra "accountId". It is compared with the signed-in
     * account to hide the follow and collect buttons on the user's own post and to pick which
     * profile the avatar click opens.
     */
    private String authorAccountId = "";
    /**
     * Comment to scroll to after a full refresh. It is cleared once it is found in a refreshed
     * page, so later refreshes do not jump to it again.
     */
    private String commentId = "";

    // Pagination
    private String currentPage = "1";
    /**
     * topPage is the lowest comment page currently on screen and is used by loadPreviousPage to
     * step backwards. currentPage and totalPage bound forward paging. All three are server strings
     * and must parse as integers wherever they are compared; e.g. after jumping to page 3, topPage
     * "3" lets the arrow fetch page 2.
     */
    private String topPage = "1";
    private String totalPage = "1";
    /**
     * True from the moment a detail request is sent until its onFinished callback. The load-more
     * listener checks it, so scrolling cannot start a second append while one is still in flight.
     */
    private boolean loading;
    /**
     * Passed unchanged to the base class's showLoading, showNoNetwork and showEmpty calls.
     */
    private int loadingType = 1;

    // Article data
    private String postTitle;
    private String postContent;
    private String createTime;
    private String nickname;
    private String userAvatar;
    private String attentionState;
    private String praiseState;
    /**
     * thumbUpCount keeps the raw integer string that the praise button increments or decrements.
     * thumbUpText holds what was last written from the server value, which for five or more digits
     * is the count in 万 units.
     */
    private String thumbUpCount;
    private String thumbUpText = "0";
    private String sortTypeValue = "1";
    /**
     * Built on the first successful load and never reset. It therefore also marks that the author
     * header and the WebView body have been filled, and later refreshes skip that block.
     */
    private String shareUrl;

    // Comment data
    private List<BBSDetailCommentEntity> commentList;
    /**
     * Comment being replied to. While it is null the next send replies to the post itself (type
     * "1"); otherwise the send is type "2" with its replyId. resetReplyInput clears it.
     */
    private BBSDetailCommentEntity replyTarget;

    // UI Components
    private WebView webView;
    private BBSPlanAdapter planAdapter;
    private BbsCommentAdapter commentAdapter;
    private Dialog shareDialog;
    /**
     * Dismissed and nulled by the reply callbacks when it is non-null.
     */
    Dialog progressDialog;

    /**
     * Built once in onCreate and shared by every label TextView: wrap-content width, a fixed
     * height and an 8dp right margin.
     */
    private LinearLayout.LayoutParams labelLayoutParams;
    private int labelMarginRight;
    private int labelPaddingH;
    private int labelPaddingV;

    // Reply handling
    private String pendingPage = "";
    /**
     * hasCommentTarget is true only while the first request has to carry commentId. The server's
     * replySize answer is then stored in pendingPage, which overrides the page of the very next
     * loadDetail exactly once and is emptied afterwards.
     */
    private boolean hasCommentTarget = false;
    /**
     * Guards against sending twice. It is cleared when the send button is tapped and restored only
     * by the reply request's success or error callback.
     */
    private boolean canSendReply = true;

    /**
     * Holds the window's attribute object. Its alpha is dropped to 0.6 while the more and report
     * popups are open and set back to 1 on every way out of them, each time followed by
     * setAttributes.
     */
    private WindowManager.LayoutParams windowParams;
    private String helpUrl;

    // ButterKnife bindings
    @BindView(R.id.more)
    ImageView mMore;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.bbsManCenter)
    ImageView mBbsManCenter;
    @BindView(R.id.collection)
    ImageView mCollection;
    @BindView(R.id.ly_reply)
    LinearLayout mLyReply;
    @BindView(R.id.et_reply_input)
    ContainsEmojiEditText mEtReplyInput;
    @BindView(R.id.tv_reply_commit)
    TextView mTvReplyCommit;
    @BindView(R.id.detail_listview)
    SmartRefreshLayout mDetailListview;
    @BindView(R.id.btn_praise)
    ImageView articlePraiseBtn;
    @BindView(R.id.tv_praise_num)
    TextView mPraiseNum;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.bbs_list_view)
    ListView mListView;
    @BindView(R.id.ly_loading_container)
    LinearLayout mLyLoadingContainer;
    @BindView(R.id.line_bbs_break)
    LinearLayout line_bbs_break;

    /**
     * Sticky bar repeating the comment count. The scroll listener shows it only once the header
     * row has scrolled off the list.
     */
    private LinearLayout titleTopLayout;
    private TextView commentCountTop;
    private View planTitleView;
    private View detailTitleView;
    private TextView commentCountText;
    private ImageView singleImage;
    private NineGridImageView multiImageView;
    private TextView lookAgoArrow;
    private TextView contentText;
    private LinearLayout labelContainer;
    private View headerView;
    private View footerView;
    private TextView attentionText;

    /**
     * Handle send reply
     */
    private void sendReply(String replyType, BBSDetailCommentEntity target) {
        // Posts the reply text either for the post (replyType "1") or for a comment (replyType
        // "2", which sends the target's replyId). Empty input stops with a toast before any
        // request is made.
        String content = mEtReplyInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showPrimary("请输入内容");
            canSendReply = true;
            return;
        }

        String articlePostId = articleId;
        String replyId = "";
        // A replyId is sent only for a comment reply that has a target; a post reply sends an
        // empty one.
        if (TextUtils.equals("2", replyType) && target != null) {
            replyId = target.replyId;
        }

        // The reply is sent under the signed-in account. submitReply has already checked the token
        // before calling this.
        ApiRequests2.postReply(this, content, UserSession.UserInfo.accountId,
            articlePostId, replyType, replyId, new ResponseCallback<JSONObject>() {
                @Override
                public void onFinished(Context ctx) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }

                public void onSuccess(Context ctx, JSONObject data) {
                    // Sending is re-enabled and the button recoloured before the reload, so the
                    // button reflects the restored state.
                    canSendReply = true;
                    updateReplyButtonColor(true);

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    ToastUtil.showPrimary("发送成功");

                    // A successful reply reloads page 1 from scratch so the new comment shows up,
                    // hides the earlier-pages arrow, clears the input and the reply target, and
                    // then asks whether the reply earned points.
                    currentPage = "1";
                    lookAgoArrow.setVisibility(View.GONE);
                    loadDetail(true);
                    resetReplyInput();
                    fetchIntegral();
                }

                @Override
                public void onError(Context ctx, String errorMsg) {
                    canSendReply = true;
                    updateReplyButtonColor(true);
                    ToastUtil.showPrimary("" + errorMsg);
                }

                @Override
                public void onSucceed(Context ctx, JSONObject data) {
                    onSuccess(ctx, (JSONObject) data);
                }
            });
    }

    /**
     * Load detail from server
     */
    private void loadDetail(final boolean refreshAll) {
        // Fetches one page of the post and its comments (10 per page) and feeds every header
        // widget from the response. refreshAll=true always asks for page 1 and replaces the
        // comments. refreshAll=false asks for the page after currentPage and appends; it returns
        // silently when the page strings do not parse or the last page is already loaded.
        if (!NetworkUtil.isNetworkConnected(this)) {
            showNoNetwork(R.id.loading_lin, refreshClickListener, loadingType);
            return;
        }

        String requestPage = "1";
        // For example, currentPage "2" and totalPage "5" request "3", while currentPage "5" and
        // totalPage "5" return without a request.
        if (!refreshAll && !TextUtils.isEmpty(currentPage)) {
            try {
                int curPage = Integer.parseInt(currentPage);
                if (TextUtils.isEmpty(totalPage) || TextUtils.equals("1", totalPage) ||
                    curPage < Integer.parseInt(totalPage)) {
                    requestPage = String.valueOf(curPage + 1);
                } else {
                    return;
                }
            } catch (Exception e) {
                return;
            }
        }

        // A page left pending by the comment-jump flow overrides the computed page once. It also
        // becomes topPage, so the pages before it can later be prepended.
        if (!TextUtils.isEmpty(pendingPage)) {
            currentPage = pendingPage;
            topPage = currentPage;
            requestPage = currentPage;
            pendingPage = "";
        }

        // The page is captured for the callback, which treats a deleted-state response as fatal
        // only when it came back for page 1.
        final String page = requestPage;
        loading = true;

        // commentId is sent only on the first jump request. Once hasCommentTarget is false the
        // server gets an empty string and returns ordinary pages.
        String commentIdParam = hasCommentTarget ? commentId : "";

        ApiRequests2.getArticleDetail(this, articleId, page, "10",
            UserSession.UserInfo.accountId, "", commentIdParam, new ResponseCallback<BBSItemDetailResult>() {
                @Override
                public void onFinished(Context ctx) {
                    loading = false;
                    // Runs whatever the outcome: the in-flight flag is released and the footer
                    // added by the load-more listener is removed.
                    mListView.removeFooterView(footerView);
                }

                @Override
                public void onError(Context ctx, String errorMsg) {
                    hideLoading();
                }

                public void onSuccess(Context ctx, BBSItemDetailResult result) {
                    if (result != null) {
                        // Handle deleted article
                        if (!TextUtils.isEmpty(result.state) && result.state.equals("2") &&
                            page.equals("1")) {
                            // A response state of "2" for page 1 replaces the whole screen with
                            // the line_bbs_break view and hides the list and the reply bar.
                            // Nothing else from the response is applied.
                            hideLoading();
                            line_bbs_break.setVisibility(View.VISIBLE);
                            mDetailListview.setVisibility(View.GONE);
                            mLyReply.setVisibility(View.GONE);
                            return;
                        }

                        // The server's page strings replace the local ones, so the next append
                        // continues from the page the server actually returned.
                        totalPage = result.totalPage;
                        currentPage = result.currentPage;

                        if (result.list != null && result.list.size() > 0) {
                            commentList = result.list;
                        }

                        // Update like state
                        if (!TextUtils.isEmpty(result.isPraise)) {
                            // The like icon and count colour follow the server code: "1" shows the
                            // liked icon in blue, any other value the plain icon in grey.
                            praiseState = result.isPraise;
                            articlePraiseBtn.setImageResource(result.isPraise.equals("1") ?
                                R.mipmap.new_ic_bbs_detail_like_big : R.drawable.ic_bbs_zan);
                            mPraiseNum.setTextColor(result.isPraise.equals("1") ?
                                getResources().getColor(R.color.color_356BFE) :
                                getResources().getColor(R.color.color_B2B2B2));
                        }

                        // Update like count
                        if (!TextUtils.isEmpty(result.thumbUpNumber)) {
                            thumbUpText = result.thumbUpNumber;
                            thumbUpCount = result.thumbUpNumber;
                            // Counts of five or more digits are shown in 万 (ten-thousand) units
                            // with two decimals. For example, "12345" gives 1.2345 and shows
                            // "1.23万", while "9999" is shown as is. A missing count resets both
                            // fields to "0".
                            if (result.thumbUpNumber.length() >= 5) {
                                double doubleValue = Double.parseDouble(result.thumbUpNumber);
                                DecimalFormat df = new DecimalFormat("######0.00");
                                thumbUpText = df.format(doubleValue / 10000.0);
                                mPraiseNum.setText(thumbUpText + "万");
                            } else {
                                mPraiseNum.setText(thumbUpText);
                            }
                        } else {
                            thumbUpCount = "0";
                            thumbUpText = "0";
                            mPraiseNum.setText(thumbUpText);
                        }

                        // Build share URL and load content
                        if (TextUtils.isEmpty(shareUrl)) {
                            // The share link is the server's linkUrl plus the post id. The
                            // WebView in the header loads it with the signed-in account and the
                            // phone number added, which the shared link does not carry.
                            shareUrl = result.linkUrl + "?articleId=" + articleId;
                            loadContentUrl(shareUrl + "&accountId=" +
                                UserManager.getInstance().getAccountId() + "&phoneNum=" +
                                UserSession.UserInfo.phoneNum);
                            isCollection = result.isEnshrine;
                            attentionState = result.isAttention;
                            userAvatar = result.userAvatar;
                            createTime = result.createTime;
                            nickname = result.nickname;
                            postTitle = result.articlePostTitle;
                            postContent = result.articlePostContent;

                            // The author header is painted only inside this first-load block, from
                            // the fields copied just above.
                            bindAuthorInfo();

                            // A reply target that came in through the intent gets focus and its
                            // "回复" hint only after the header has been bound.
                            if (replyTarget != null) {
                                mEtReplyInput.clearFocus();
                                mEtReplyInput.requestFocus();

                                String hint = "回复";
                                if (!TextUtils.isEmpty(replyTarget.replyNickName)) {
                                    hint += replyTarget.replyNickName;
                                }
                                mEtReplyInput.setHint(hint);
                            }
                        }

                        // Populate labels
                        if (result.lableName != null && result.lableName.size() > 0) {
                            // One pill TextView is added per label name, all sharing
                            // labelLayoutParams and the same size, padding and background.
                            labelContainer.setVisibility(View.VISIBLE);
                            labelContainer.removeAllViews();
                            for (String labelText : result.lableName) {
                                TextView label = new TextView(BBSDetailActivity.this);
                                label.setLayoutParams(labelLayoutParams);
                                label.setTextColor(getResources().getColor(R.color.color_727272));
                                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                                label.setText(labelText);
                                label.setPadding(labelPaddingH, labelPaddingV, labelPaddingH, labelPaddingV);
                                label.setGravity(Gravity.CENTER);
                                label.setBackgroundResource(R.drawable.shape_bbs_label_bg);
                                labelContainer.addView(label);
                            }
                        } else {
                            labelContainer.setVisibility(View.GONE);
                        }

                        // Strip image tags and show content
                        String plainText = removeImageTags(result.articlePostContent);
                        // Image tags are stripped before Html.fromHtml, so the text view shows
                        // only the text. Setting the text or hiding the view is left to
                        // TextViewUtils.
                        TextViewUtils.setTextOrHide(contentText, Html.fromHtml(plainText));

                        // Show images
                        extractImageUrls(result.articlePostContent);
                        // articlePostImg is a comma-separated URL list. Either click opens
                        // FullScreenDisplayActivity with all the URLs, the tapped index and the
                        // tapped view's screen position and size.
                        if (!TextUtils.isEmpty(result.articlePostImg)) {
                            String[] imgArray = result.articlePostImg.contains(",") ?
                                result.articlePostImg.split(",") :
                                new String[]{result.articlePostImg};
                            // Arrays.asList gives a fixed-size list backed by the array. It is
                            // never reassigned, so the click listeners below can capture it.
                            List<String> imgList = Arrays.asList(imgArray);

                            // Exactly one URL uses the single ImageView at index 0; two or more
                            // switch to the nine-grid view.
                            if (imgList.size() == 1) {
                                singleImage.setVisibility(View.VISIBLE);
                                multiImageView.setVisibility(View.GONE);
                                Glide.with(BBSDetailActivity.this)
                                    .load(imgList.get(0))
                                    .into(singleImage);

                                singleImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(BBSDetailActivity.this,
                                            FullScreenDisplayActivity.class);
                                        Bundle bundle = new Bundle();
                                        ArrayList<String> urls = new ArrayList<>();
                                        if (imgList != null && imgList.size() > 0) {
                                            urls.addAll(imgList);
                                            bundle.putStringArrayList("image_urls", urls);
                                            bundle.putInt("position", 0);
                                            intent.putExtras(bundle);
                                            int[] location = new int[2];
                                            v.getLocationOnScreen(location);
                                            intent.putExtra("locationX", location[0]);
                                            intent.putExtra("locationY", location[1]);
                                            intent.putExtra("width", v.getWidth());
                                            intent.putExtra("height", v.getHeight());
                                            v.getContext().startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                singleImage.setVisibility(View.GONE);
                                multiImageView.setVisibility(View.VISIBLE);
                                multiImageView.setAdapter(new GridImageAdapter<String>() {
                                    // An empty URL loads the default drawable instead of a
                                    // request. The same drawable also serves as the placeholder
                                    // and the error image, and everything is disk-cached with
                                    // animation off.
                                    @Override
                                    protected void loadImage(Context ctx, ImageView iv, String url) {
                                        (TextUtils.isEmpty(url) ?
                                            Glide.with(ctx).load(Integer.valueOf(R.drawable.imgbg_defalut)) :
                                            Glide.with(ctx).load(url))
                                            .centerCrop()
                                            .placeholder(R.drawable.imgbg_defalut)
                                            .error(R.drawable.imgbg_defalut)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .dontAnimate()
                                            .into(iv);
                                    }

                                    @Override
                                    protected void onItemClick(View v, int idx, List<String> items) {
                                        super.onItemClick(v, idx, items);
                                        Intent intent = new Intent(v.getContext(), FullScreenDisplayActivity.class);
                                        Bundle bundle = new Bundle();
                                        ArrayList<String> urls = new ArrayList<>();
                                        if (imgList != null && imgList.size() > 0) {
                                            urls.addAll(imgList);
                                            bundle.putStringArrayList("image_urls", urls);
                                            bundle.putInt("position", idx);
                                            intent.putExtras(bundle);
                                            int[] location = new int[2];
                                            v.getLocationOnScreen(location);
                                            intent.putExtra("locationX", location[0]);
                                            intent.putExtra("locationY", location[1]);
                                            intent.putExtra("width", v.getWidth());
                                            intent.putExtra("height", v.getHeight());
                                            v.getContext().startActivity(intent);
                                        }
                                    }
                                });
                                multiImageView.setImagesData(imgList);
                            }
                        }

                        // Populate related products
                        if (result.relatedProducts != null && result.relatedProducts.size() > 0) {
                            // Products are replaced only when the response has some. A later page
                            // that returns none keeps the previous list, and the plan title below
                            // follows the adapter's count.
                            planAdapter.setItems(result.relatedProducts);
                        }

                        // Show/hide plan section
                        if (planAdapter.getItemCount() > 0) {
                            planTitleView.setVisibility(View.VISIBLE);
                        } else {
                            planTitleView.setVisibility(View.GONE);
                        }

                        // Update comments
                        if (refreshAll) {
                            // A full refresh replaces the adapter's comments. An append (the else
                            // branch) adds the new page after the existing rows instead.
                            commentAdapter.setComments(result.list);

                            if (!TextUtils.isEmpty(commentId)) {
                                // The list is searched for the comment whose replyId matches
                                // commentId. setSelection(i + 1) skips the header view at list
                                // position 0, so a match at index 2 scrolls to position 3.
                                // commentId is then cleared so later refreshes do not jump.
                                for (int i = 0; i < result.list.size(); i++) {
                                    if (TextUtils.equals(commentId, result.list.get(i).replyId)) {
                                        mListView.setSelection(i + 1);
                                        commentId = "";
                                        break;
                                    }
                                }
                            }
                        } else {
                            commentAdapter.appendComments(result.list);
                        }

                        // Show/hide comment section
                        if (!TextUtils.isEmpty(result.numberComment)) {
                            // The count appears both in the header title and in the sticky top
                            // bar. An empty count hides the header title and blanks both texts.
                            detailTitleView.setVisibility(View.VISIBLE);
                            commentCountText.setText("(" + result.numberComment + ")");
                            commentCountTop.setText("(" + result.numberComment + ")");
                        } else {
                            detailTitleView.setVisibility(View.GONE);
                            commentCountText.setText("");
                            commentCountTop.setText("");
                        }

                        // Handle comment reply scroll
                        if (hasCommentTarget && !TextUtils.isEmpty(result.replySize)) {
                            // When jumping to a comment, the server's replySize names the page
                            // that holds it. That page becomes pendingPage and a second full load
                            // fetches it.
                            pendingPage = result.replySize;
                            currentPage = "1";
                            hasCommentTarget = false;

                            // For example, replySize "3" loads page 3, sets topPage to "3" and
                            // shows the arrow so that pages 2 and 1 can be prepended. For
                            // replySize "1" the arrow stays hidden.
                            if (!TextUtils.isEmpty(pendingPage) && !TextUtils.equals("1", pendingPage)) {
                                lookAgoArrow.setVisibility(View.VISIBLE);
                            }

                            loadDetail(true);
                        }
                    }

                    // Show error if no content
                    if (TextUtils.isEmpty(shareUrl) && commentAdapter.getCount() == 0) {
                        // Also reached when result is null. An unbuilt share link together with no
                        // comments means nothing usable arrived, so the error page with its retry
                        // button is shown.
                        showError(R.id.loading_lin, refreshClickListener, 1);
                    }
                }

                @Override
                public void onError(String code, String errorMsg) {
                    super.onError(code, errorMsg);
                    hideLoading();
                    // For code "10002" connectivity is checked again to choose between the
                    // no-network page and the empty page; every other code shows the empty page.
                    if (code.equals("10002")) {
                        if (!NetworkUtil.isNetworkConnected(BBSDetailActivity.this)) {
                            showNoNetwork(R.id.loading_container_ly, refreshClickListener,
                                loadingType);
                        } else {
                            showEmpty(R.id.loading_container_ly, refreshClickListener,
                                loadingType);
                        }
                    } else {
                        showEmpty(R.id.loading_container_ly, refreshClickListener,
                            loadingType);
                    }
                }

                @Override
                public void onSucceed(Context ctx, BBSItemDetailResult data) {
                    onSuccess(ctx, (BBSItemDetailResult) data);
                }
            });
    }

    /**
     * Update reply button color
     */
    private void updateReplyButtonColor(boolean enabled) {
        // Blue only when enabled is true and the send button's own text is non-empty; otherwise
        // grey.
        String color = enabled && !TextUtils.isEmpty(mTvReplyCommit.getText().toString()) ?
            "#356BFE" : "#B2B2B2";
        mTvReplyCommit.setTextColor(Color.parseColor(color));
    }

    /**
     * Load content URL in WebView
     */
    private void loadContentUrl(String url) {
        // Loads the url when it is non-empty, then installs clients that drive the loading
        // overlay. Loading is shown again when the post page itself starts, and hidden on finish,
        // on any other page start and on an SSL error.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!TextUtils.isEmpty(shareUrl) && url != null && url.startsWith(shareUrl + "&")) {
                    // reloadPage shows the loading overlay, or the no-network page when offline.
                    reloadPage();
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler aborts the load instead of proceeding past the
                // certificate error.
                handler.cancel();
                hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }
                try {
                    // http and https links open inside this same WebView. Other schemes return
                    // false and are left to the WebView's default handling, and an exception there
                    // only hides the overlay.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        return true;
                    }
                    return false;
                } catch (Exception e) {
                    hideLoading();
                    return false;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
    }

    /**
     * Toggle collection state
     */
    private void toggleCollect(final String collectType) {
        // collectType "1" collects and "2" uncollects. The icon and isCollection change only after
        // a non-null server reply, so a failed request keeps the old state and shows the error
        // message.
        ApiRequests2.collectArticle(this, articleId, UserSession.UserInfo.accountId,
            collectType, "帖子详情", new ResponseCallback<JSONObject>() {
                @Override
                public void onFinished(Context ctx) {
                }

                @Override
                public void onError(Context ctx, String errorMsg) {
                    ToastUtil.showPrimary(errorMsg);
                }

                public void onSuccess(Context ctx, JSONObject data) {
                    if (data != null) {
                        if (TextUtils.equals("1", collectType)) {
                            ToastUtil.showPrimary("收藏成功");
                            isCollection = "1";
                            mCollection.setImageResource(R.mipmap.new_ic_collection);
                        } else {
                            ToastUtil.showPrimary("已取消");
                            isCollection = "2";
                            mCollection.setImageResource(R.mipmap.new_ic_bbs_uncollection);
                        }
                    }
                }

                @Override
                public void onSucceed(Context ctx, JSONObject data) {
                    onSuccess(ctx, (JSONObject) data);
                }
            });
    }

    /**
     * Toggle attention state
     */
    private void toggleAttention(final String attentionState) {
        // Users with no token are sent to login. Otherwise the caller's stateType is sent ("2"
        // when currently followed, "1" when not), and the follow button is redrawn from the
        // stateType the server returns rather than the one requested.
        if (TextUtils.isEmpty(UserSession.UserInfo.token)) {
            DialogHelper.navigateToLogin((Context) this, (ActivityCallbacks.LoginCallback) null);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("loginaccountId", UserSession.UserInfo.accountId);
            params.put("accountId", BBSDetailActivity.this.authorAccountId);
            params.put("stateType", attentionState);
            params.put("clickPosition", "帖子详情");
            ApiRequests2.followUser(this, params,
                new ResponseCallback<Analysts>() {
                    @Override
                    public void onFinished(Context ctx) {
                    }

                    @Override
                    public void onError(Context ctx, String errorMsg) {
                        ToastUtil.showPrimary(errorMsg);
                    }

                    public void onSuccess(Context ctx, Analysts data) {
                        // "1" paints the followed style; any other non-empty code paints the "+
                        // 关注" style.
                        if (!TextUtils.isEmpty(data.stateType)) {
                            BBSDetailActivity.this.attentionState = data.stateType;
                            if (data.stateType.equals("1")) {
                                attentionText.setText(getResources().getString(R.string.followed));
                                attentionText.setTextColor(getResources().getColor(R.color.color_d8d8d8));
                                attentionText.setBackground(getResources().getDrawable(R.drawable.shape_rectcorner_color_grey_1px));
                            } else {
                                attentionText.setText("+ 关注");
                                attentionText.setTextColor(getResources().getColor(R.color.color_7d8fff));
                                attentionText.setBackground(getResources().getDrawable(R.drawable.shape_rectcorner_color_356bfe_1px));
                            }
                        }

                    }

                    @Override
                    public void onSucceed(Context ctx, Analysts data) {
                        onSuccess(ctx, (Analysts) data);
                    }
                });
        }
    }

    /**
     * Report/complain about article
     */
    private void reportArticle(String complaintReason) {
        // Sends the chosen complaint reason for this post under the current account. Errors are
        // silent; success shows the complaint string resource.
        Map<String, String> params = new HashMap<>();
        params.put("complainantId", UserSession.UserInfo.accountId);
        params.put("articlePostId", BBSDetailActivity.this.articleId);
        params.put("complaintReason", complaintReason);
        ApiRequests2.reportPost(this, params,
            new ResponseCallback<JSONObject>() {
                @Override
                public void onFinished(Context ctx) {
                }

                @Override
                public void onError(Context ctx, String errorMsg) {
                }

                public void onSuccess(Context ctx, JSONObject data) {
                    ToastUtil.showPrimary(getResources().getString(R.string.complaint));
                }

                @Override
                public void onSucceed(Context ctx, JSONObject data) {
                    onSuccess(ctx, (JSONObject) data);
                }
            });
    }

    /**
     * Collects every src value from the img tags in the HTML and returns them as an array, or null
     * when there are none. content must not be null, because Pattern.matcher throws on null.
     */
    private String[] extractImageUrls(String content) {
        String imgUrls = "";
        Pattern pattern = Pattern.compile("(<img.*src\\s*=\\s*(.*?)[^>]*?>)",
            Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String img = matcher.group();
            // Inside each tag, src is taken up to a quote, a '>' or whitespace, with one optional
            // opening quote skipped. For example, <img src="a.png" /> yields a.png.
            Matcher srcMatcher = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(img);
            while (srcMatcher.find()) {
                String url = srcMatcher.group(1);
                if ("".equals(imgUrls)) {
                    imgUrls = url;
                } else {
                    imgUrls = imgUrls + "," + url;
                }
            }
        }

        // The values are joined with commas and split again, so a URL that itself contains a comma
        // comes back as two entries.
        if (!"".equals(imgUrls)) {
            String[] split = imgUrls.split(",");
            if (split != null && split.length > 0) {
                for (String s : split) {
                    Log.i("testUrl", s);
                }
            }
            return split;
        } else {
            return null;
        }

    }

    /**
     * Replaces each self-closing tag of the form <img .../> with a space. A tag without the
     * closing slash, such as <img src="a">, is left in place. content must not be null.
     */
    private String removeImageTags(String content) {
        String result = content.replaceAll("<img[^>]*/>", " ");
        Log.i("testUrl", result);
        return result;
    }

    /**
     * Sets up the horizontal related-products RecyclerView in the header and creates planAdapter.
     * It must run before the first load callback, which calls planAdapter.getItemCount.
     */
    private void setupPlanList() {
        final RecyclerView recyclerView = (RecyclerView) headerView.findViewById(R.id.plan_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        planAdapter = new BBSPlanAdapter(this, new BBSPlanAdapter.PlanItemListener() {
            @Override
            public void onHeightMeasured(int height) {
                // The adapter reports a measured item height, and the RecyclerView's height is set
                // to it so the horizontal row fits its content.
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                params.height = height;
                recyclerView.setLayoutParams(params);
            }

            @Override
            public void onItemClick(int position, BBSItemDetailBean bean) {
                // Signed-out users go to login. A product opens only when it has both an id and a
                // name, and each open is also recorded with the sensor tracker and a tracker
                // entity.
                if (!AppUtils.isLoggedIn()) {
                    DialogHelper.navigateToLogin((Context) BBSDetailActivity.this, (ActivityCallbacks.LoginCallback) null);
                    return;
                }

                if (!TextUtils.isEmpty(bean.productId) && !TextUtils.isEmpty(bean.productName)) {
                    SensorsEventTracker.trackProductClick(bean.productName, "社区帖子详情推荐");
                    LoanDetailActivity.start(BBSDetailActivity.this, bean.productId, 0,
                            bean.productName, bean.productImg, bean.productUrl, "", "");
                    TrackerEntity entity = TrackerUtil.buildTrackerEntity(BBSDetailActivity.this, "xulu://shequ.guanjia.com");
                    entity.areaId = "2";
                    entity.index = "3";
                    entity.pageId = bean.productId;
                    TrackerUtil.reportTracker(BBSDetailActivity.this, entity);
                }
            }
        });
        recyclerView.setAdapter(planAdapter);
    }

    /**
     * Tapping a comment makes it the reply target. The hint becomes "回复" plus the nickname, just
     * "回复" for an empty nickname, or the default prompt when the nickname is null.
     */
    private void setupCommentClickListener() {
        commentAdapter.setOnCommentClickListener(new BbsCommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(BBSDetailCommentEntity comment) {
                if (comment != null) {
                    replyTarget = comment;
                    // Focus is cleared before it is requested again, so the focus listener fires
                    // even when the input already had focus; that listener is what shows the
                    // keyboard and the send button.
                    mEtReplyInput.clearFocus();
                    mEtReplyInput.requestFocus();

                    String hint;
                    if (replyTarget != null && replyTarget.replyNickName != null) {
                        if (replyTarget.replyNickName.isEmpty()) {
                            hint = "回复";
                        } else {
                            hint = "回复" + replyTarget.replyNickName;
                        }
                    } else {
                        hint = "我来说两句…";
                    }
                    mEtReplyInput.setHint(hint);
                }
            }
        });

    }

    /**
     * Infers the soft keyboard from size changes of the root container. A shrink of more than a
     * third of the screen height counts as the keyboard opening and a growth of the same amount as
     * it closing. Zero bottoms, as on the first layout, are ignored.
     */
    private void setupKeyboardListener() {
        final int keyboardVisibilityThreshold = ClickUtil.getScreenHeight(this) / 3;
        mLyLoadingContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // For example, on a 1920 px screen the threshold is 640, so the bottom going from
                // 1920 to 1000 (a 920 px shrink) swaps the praise and share buttons for the send
                // button.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardVisibilityThreshold)) {
                    mEtReplyInput.requestFocus();
                    mTvReplyCommit.setVisibility(View.VISIBLE);
                    if (articlePraiseBtn.isShown()) {
                        articlePraiseBtn.setVisibility(View.GONE);
                        mPraiseNum.setVisibility(View.GONE);
                        iv_share.setVisibility(View.GONE);
                    }
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardVisibilityThreshold)) {
                    // On close the buttons are swapped back only if the send button was showing.
                    // resetReplyInput then drops the reply target and the draft text.
                    if (mTvReplyCommit.isShown()) {
                        mEtReplyInput.setVisibility(View.VISIBLE);
                        mTvReplyCommit.setVisibility(View.GONE);
                        articlePraiseBtn.setVisibility(View.VISIBLE);
                        mPraiseNum.setVisibility(View.VISIBLE);
                        iv_share.setVisibility(View.VISIBLE);

                        resetReplyInput();
                    }
                }
            }
        });

    }

    /**
     * Bind author information
     */
    private void bindAuthorInfo() {
        // Set follow button state
        if (!TextUtils.isEmpty(attentionState) && TextUtils.equals("1", attentionState)) {
            // Paints the author header from the fields set by the first load. Follow state "1"
            // shows the followed style and anything else the "+ 关注" style.
            attentionText.setText(getResources().getString(R.string.followed));
            attentionText.setTextColor(getResources().getColor(R.color.color_999999));
            attentionText.setBackground(getResources().getDrawable(R.drawable.shape_rectcorner_color_grey_1px));
        } else {
            attentionText.setText("+ 关注");
            attentionText.setTextColor(getResources().getColor(R.color.color_7d8fff));
            attentionText.setBackground(getResources().getDrawable(R.drawable.shape_rectcorner_color_356bfe_1px));
        }

        // Hide follow button if it's own post
        if (!TextUtils.isEmpty(authorAccountId) && !TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
            // The follow and collect buttons are hidden when the author is the signed-in user;
            // both accounts must be non-empty for that check.
            if (authorAccountId.equals(UserSession.UserInfo.accountId)) {
                attentionText.setVisibility(View.GONE);
            }
        }

        // Set collect state
        if (!TextUtils.isEmpty(isCollection) && TextUtils.equals("1", isCollection)) {
            mCollection.setImageResource(R.mipmap.new_ic_collection);
        } else {
            mCollection.setImageResource(R.mipmap.new_ic_bbs_uncollection);
        }

        // Hide collect button if it's own post
        if (!TextUtils.isEmpty(authorAccountId) && !TextUtils.isEmpty(UserSession.UserInfo.accountId) &&
            TextUtils.equals(authorAccountId, UserSession.UserInfo.accountId)) {
            mCollection.setVisibility(View.GONE);
        }

        // Load avatar
        CircleImageView headerAv = (CircleImageView) headerView.findViewById(R.id.headIcon);
        // With no avatar URL the view keeps whatever its layout gives it.
        if (!TextUtils.isEmpty(userAvatar)) {
            ImageLoader.loadResizedImage(userAvatar, headerAv, Integer.valueOf(R.drawable.itembg_defalut));
        }

        // Click to view user profile
        headerAv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored. Nothing opens while authorAccountId is empty.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (!TextUtils.isEmpty(authorAccountId)) {
                    Intent headerIntent;
                    // Another user's avatar opens OtherUserActivity with "user" 1 and that
                    // account. The user's own avatar opens it with "user" 2 and no account.
                    if (!authorAccountId.equals(UserManager.getInstance().getAccountId())) {
                        headerIntent = new Intent(v.getContext(), OtherUserActivity.class);
                        headerIntent.putExtra("user", 1);
                        headerIntent.putExtra("accountId", authorAccountId);
                    } else {
                        headerIntent = new Intent(v.getContext(), OtherUserActivity.class);
                        headerIntent.putExtra("user", 2);
                    }
                    v.getContext().startActivity(headerIntent);
                }
            }
        });

        // Set nickname
        if (!TextUtils.isEmpty(nickname)) {
            ((TextView) headerView.findViewById(R.id.nickName)).setText(nickname);
        }

        // Set time
        if (!TextUtils.isEmpty(createTime)) {
            // createTime must be a numeric string, since Long.parseLong throws
            // NumberFormatException on anything else.
            TextView dateTimeTv = (TextView) headerView.findViewById(R.id.headerTimer);
            String time = DateUtils.formatMillis(Long.valueOf(Long.parseLong(createTime)));
            DateUtils.showMonthDayTime(time, dateTimeTv);
        }
    }

    /**
     * Show the loading page, or the no-network page when offline
     */
    private void reloadPage() {
        // Called when the WebView starts loading the share link, so the overlay covers the body
        // until onPageFinished hides it.
        if (!NetworkUtil.isNetworkConnected(this)) {
            showNoNetwork(R.id.loading_lin, refreshClickListener, loadingType);
        } else {
            showLoading(R.id.loading_lin, loadingType);
        }

    }

    /**
     * Load previous page of comments
     */
    private void loadPreviousPage() {
        // Fetches the page before topPage and prepends it. It stops when topPage is 1 or not a
        // number, and an empty topPage fetches page 1.
        if (!NetworkUtil.isNetworkConnected(this)) {
            showNoNetwork(R.id.loading_lin, refreshClickListener, loadingType);
            return;
        }

        String requestPage;
        // For example, topPage "3" requests "2".
        if (TextUtils.isEmpty(topPage)) {
            requestPage = "1";
        } else {
            try {
                int curPage = Integer.parseInt(topPage);
                if (curPage > 1) {
                    requestPage = String.valueOf(curPage - 1);
                } else {
                    return;
                }
            } catch (Exception e) {
                return;
            }
        }

        loading = true;

        // Unlike loadDetail, this never sends commentId and never touches currentPage, so forward
        // paging continues from where it was.
        ApiRequests2.getArticleDetail(this, articleId, requestPage, "10",
            UserSession.UserInfo.accountId, "", "", new ResponseCallback<BBSItemDetailResult>() {
                @Override
                public void onFinished(Context ctx) {
                    loading = false;
                }

                @Override
                public void onError(Context ctx, String errorMsg) {
                    hideLoading();
                }

                public void onSuccess(Context ctx, BBSItemDetailResult result) {
                    if (result != null) {
                        // topPage follows the server's currentPage, so the next tap on the arrow
                        // steps one page further back.
                        topPage = result.currentPage;
                        commentAdapter.prependComments(result.list);

                    }
                }

                @Override
                public void onError(String code, String errorMsg) {
                    super.onError(code, errorMsg);
                    hideLoading();
                    if (code.equals("10002")) {
                        if (!NetworkUtil.isNetworkConnected(BBSDetailActivity.this)) {
                            showNoNetwork(R.id.loading_container_ly, refreshClickListener, loadingType);
                        } else {
                            showEmpty(R.id.loading_container_ly, refreshClickListener, loadingType);
                        }
                    } else {
                        showEmpty(R.id.loading_container_ly, refreshClickListener,
                            loadingType);
                    }
                }

                @Override
                public void onSucceed(Context ctx, BBSItemDetailResult data) {
                    onSuccess(ctx, (BBSItemDetailResult) data);
                }
            });
    }

    /**
     * Show more menu
     */
    private void showMoreMenu() {

        // The more popup offers two actions. The report path asks for a reason, then a
        // confirmation, and only then reports or sends a signed-out user to login. The second
        // action opens the feedback URL for signed-in users, passing this post's id in the bundle.
        PopupManager.getInstance().showMorePopup(this, mMore, new PopupManager.MoreListener() {
            @Override
            public void onReport() {
                // Report action
                windowParams.alpha = 0.6f;
                // The window is dimmed again for the reason list and undimmed when a reason is
                // picked or the list is cancelled.
                getWindow().setAttributes(windowParams);
                PopupManager.getInstance().showReportPopup(BBSDetailActivity.this,
                        findViewById(R.id.ly_loading_container), new PopTouSuAdapter.SelectListener() {
                            @Override
                            public void onSelect(final String data) {
                                windowParams.alpha = 1f;
                                getWindow().setAttributes(windowParams);
                                new WarnAlert(BBSDetailActivity.this, new WarnAlert.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        if (!TextUtils.isEmpty(UserSession.UserInfo.token)) {
                                            reportArticle(data);
                                        } else {
                                            DialogHelper.navigateToLogin((Context) BBSDetailActivity.this, (ActivityCallbacks.LoginCallback) null);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }, R.layout.alert_tousu).show();
                            }

                            @Override
                            public void onCancel() {
                                windowParams.alpha = 1f;
                                getWindow().setAttributes(windowParams);
                            }
                        });
            }

            @Override
            public void onShare() {
                helpUrl = ServerConfig.feedbackUrl;
                if (!TextUtils.isEmpty(UserSession.UserInfo.token)) {
                    // The contains check stops accountId from being appended a second time,
                    // because helpUrl is rebuilt from ServerConfig on every tap.
                    if (!helpUrl.contains("?accountId=")) {
                        helpUrl = helpUrl + "?accountId=" + UserSession.UserInfo.accountId;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("areaId", "3");
                    bundle.putString("pageId", articleId);

                    AppUtils.openUrlWithBundle(BBSDetailActivity.this, helpUrl, bundle);
                } else {
                    DialogHelper.navigateToLogin((Context) BBSDetailActivity.this, (ActivityCallbacks.LoginCallback) null);
                }
            }
        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                getWindow().setAttributes(windowParams);
            }
        });

        // The dimming is applied after the popup call; the dismiss listener above undoes it.
        windowParams.alpha = 0.6f;
        getWindow().setAttributes(windowParams);
    }

    /**
     * Setup collect button
     */
    private void setupCollectButton() {
        // Hides the collect button on the user's own post and installs its click listener. The
        // listener records the click, sends signed-out users to login, and otherwise asks
        // toggleCollect for the opposite of isCollection ("1" → "2", anything else → "1"). Nothing
        // is sent while isCollection is empty.
        if (!TextUtils.isEmpty(authorAccountId) && !TextUtils.isEmpty(UserSession.UserInfo.accountId) &&
            TextUtils.equals(authorAccountId, UserSession.UserInfo.accountId)) {
            mCollection.setVisibility(View.GONE);
        }
        mCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                ClickTracker.trackClick(BBSDetailActivity.this, "BBS_Postings_collection");
                TrackerEntity entity = TrackerUtil.buildTrackerEntity(BBSDetailActivity.this, "xulu://shequ.guanjia.com");
                entity.areaId = "3";
                entity.pageId = articleId;
                entity.index = "6";
                TrackerUtil.reportTracker(BBSDetailActivity.this, entity);
                if (TextUtils.isEmpty(UserSession.UserInfo.token)) {
                    DialogHelper.navigateToLogin((Context) BBSDetailActivity.this, (ActivityCallbacks.LoginCallback) null);
                } else if (!TextUtils.isEmpty(isCollection)) {
                    toggleCollect(TextUtils.equals("1", isCollection) ? "2" : "1");
                }
            }
        });

    }

    /**
     * Share article
     */
    private void shareArticle() {
        // Records the share click, then checks what the dialog needs. An empty title is replaced
        // with the value of AppUtils.getAppName(). Empty content or an empty share link stops with a toast, so
        // sharing needs a completed first load.
        if (ClickUtil.isFastClick()) {
            return;
        }
        ClickTracker.trackClick(BBSDetailActivity.this, "BBS_Postings_share");
        TrackerEntity entity = TrackerUtil.buildTrackerEntity(BBSDetailActivity.this, "xulu://shequ.guanjia.com");
        entity.areaId = "3";
        entity.pageId = articleId;
        TrackerUtil.reportTracker(BBSDetailActivity.this, entity);
        if (TextUtils.isEmpty(postTitle)) {
            postTitle = com.blankj.utilcode.util.AppUtils.getAppName();
        }
        if (TextUtils.isEmpty(postContent)) {
            ToastUtil.showPrimary("分享内容不能为空");
            return;
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            showShareDialog();
        } else {
            ToastUtil.showPrimary("分享链接不能为空");
        }
    }

    /**
     * Show share dialog
     */
    private void showShareDialog() {
        // Builds a new bottom-anchored, full-width, dimmed dialog on every call. All four platform
        // buttons share shareClickListener, and the close button only dismisses.
        shareDialog = new Dialog(this, R.style.alert_dialog);
        View shareView = LayoutInflater.from(this).inflate(R.layout.dialog_share_layout, null);

        TextView close = (TextView) shareView.findViewById(R.id.image_lose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        shareView.findViewById(R.id.text_wx).setOnClickListener(shareClickListener);
        shareView.findViewById(R.id.text_wxq).setOnClickListener(shareClickListener);
        shareView.findViewById(R.id.text_qq).setOnClickListener(shareClickListener);
        shareView.findViewById(R.id.text_kongjian).setOnClickListener(shareClickListener);

        shareDialog.setContentView(shareView);
        WindowManager.LayoutParams layoutParams = shareDialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.5f;
        layoutParams.gravity = Gravity.BOTTOM;
        shareDialog.getWindow().setAttributes(layoutParams);
        shareDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The back key cannot cancel the dialog, but a touch outside it can.
        shareDialog.setCancelable(false);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    /**
     * Share to platform
     */
    public void shareToPlatform(SHARE_MEDIA platform, String title, String content, String url) {
        // Shares to one platform with HTML stripped from the title and content, the post link as
        // the target URL and a fixed remote image. Cancel, error and success each show a toast.
        UMShareListener listener = new UMShareListener() {
            @Override
            public void onCancel(SHARE_MEDIA arg0) {
                ToastUtil.showPrimary("分享取消啦");
            }

            @Override
            public void onError(SHARE_MEDIA arg0, Throwable arg1) {
                ToastUtil.showPrimary("分享失败啦");
            }

            @Override
            public void onResult(SHARE_MEDIA arg0) {
                ToastUtil.showPrimary("分享成功啦");
            }
        };

        UMImage image = new UMImage(this, "http://share-images.example/app/share_icon.png");

        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
        ShareAction shareAction = new ShareAction(this).setPlatform(platform)
                .withText(AppUtils.stripHtml(content)).withTitle(
                        AppUtils.stripHtml(title)).withTargetUrl(url).withMedia(image).setCallback(listener);
        shareAction.share();
    }

    /**
     * Share button click listener
     */
    View.OnClickListener shareClickListener = new View.OnClickListener() {
        // Maps each platform button to its SHARE_MEDIA, records the share event and shares the
        // current post fields. It always closes shareDialog afterwards, so that dialog must
        // already have been created by showShareDialog.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_wx:
                    SensorsEventTracker.trackShare("微信", "帖子详情");
                    shareToPlatform(SHARE_MEDIA.WEIXIN, postTitle, postContent, shareUrl);
                    break;
                case R.id.text_wxq:
                    SensorsEventTracker.trackShare("朋友圈", "帖子详情");
                    shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, postTitle, postContent, shareUrl);
                    break;
                case R.id.text_qq:
                    SensorsEventTracker.trackShare("QQ", "帖子详情");
                    shareToPlatform(SHARE_MEDIA.QQ, postTitle, postContent, shareUrl);
                    break;
                case R.id.text_kongjian:
                    SensorsEventTracker.trackShare("QQ空间", "帖子详情");
                    shareToPlatform(SHARE_MEDIA.QZONE, postTitle, postContent, shareUrl);
                    break;
                default:
                    break;
            }
            shareDialog.dismiss();
        }
    };

    /**
     * Reset reply input
     */
    private void resetReplyInput() {
        // Hides the keyboard, clears the text, restores the default hint and swaps the send button
        // back for the praise and share buttons. Safe to call before the views are bound, thanks
        // to the null check.
        if (mEtReplyInput != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEtReplyInput.getWindowToken(), 0);
            mEtReplyInput.setText("");

            mEtReplyInput.setHint("我来说两句…");
            mEtReplyInput.setTextColor(Color.parseColor("#000000"));
            mEtReplyInput.clearFocus();

            // Dropping the target makes the next send a reply to the post.
            replyTarget = null;

            mTvReplyCommit.setVisibility(View.GONE);
            articlePraiseBtn.setVisibility(View.VISIBLE);
            mPraiseNum.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Submit reply
     */
    private void submitReply() {
        // Login is checked first. The reply type then follows replyTarget, and the tracker entity
        // is reported after sendReply has been started.
        if (TextUtils.isEmpty(UserSession.UserInfo.token)) {
            DialogHelper.navigateToLogin((Context) this, (ActivityCallbacks.LoginCallback) null);
            return;
        }
        TrackerEntity entity = TrackerUtil.buildTrackerEntity(BBSDetailActivity.this, "xulu://shequ.guanjia.com");
        entity.areaId = "3";
        entity.pageId = articleId;
        // A null target sends type "1" for the post; otherwise type "2" for that comment.
        if (replyTarget == null) {
            // Reply to post
            entity.index = "3";
            sendReply("1", null);
        } else {
            // Reply to comment
            entity.index = "5";
            sendReply("2", replyTarget);
        }
        TrackerUtil.reportTracker(BBSDetailActivity.this, entity);
    }

    /**
     * Update praise state
     */
    private void updatePraiseState() {
        // Sends praiseState, which the caller has already flipped locally, for this post and
        // account. Errors only show the message and the local icon and count are not rolled back;
        // the success body does nothing.
        Map<String, String> params = new HashMap<>(3);
        params.put("state", praiseState);
        params.put("articleId", articleId);
        params.put("accountId", UserSession.UserInfo.accountId);
        params.put("clickPosition", "帖子详情");
        ApiRequests2.praiseArticle(this, params,
                new ResponseCallback<BBS>() {
                    @Override
                    public void onFinished(Context ctx) {
                    }

                    @Override
                    public void onError(Context ctx, String errorMsg) {
                        ToastUtil.showPrimary(errorMsg);
                    }

                    public void onSuccess(Context ctx, BBS data) {
                    }

                    @Override
                    public void onSucceed(Context ctx, BBS data) {
                        onSuccess(ctx, (BBS) data);
                    }
                });
    }

    /**
     * Fetch user integral
     */
    private void fetchIntegral() {
        // Asks whether the reply earned points. Flag "1" shows GetIntegralDialog, flag "2" shows
        // the server message as a toast, and any other flag does nothing.
        ApiRequests2.addPoint(this, "8", "",
                new ResponseCallback<GetIntegralBean>() {
                    @Override
                    public void onFinished(Context ctx) {
                    }

                    @Override
                    public void onError(Context ctx, String errorMsg) {
                    }

                    @Override
                    public void onError(String code) {
                        super.onError(code);
                        ToastUtil.showPrimary(code);
                    }

                    public void onSuccess(Context ctx, GetIntegralBean data) {
                        if (data != null) {

                            if ("1".equals(data.getFlag())) {
                                GetIntegralDialog bean2Dialog = new GetIntegralDialog();
                                bean2Dialog.setData(ctx, data);
                                bean2Dialog.show(getSupportFragmentManager());
                            } else if ("2".equals(data.getFlag())) {
                                ToastUtil.showSecondary(data.getMessages());
                            }

                        }
                    }

                    @Override
                    public void onSucceed(Context ctx, GetIntegralBean data) {
                        onSuccess(ctx, (GetIntegralBean) data);
                    }
                });
    }

    /**
     * Refresh click listener
     */
    View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the refresh_btn of the loading and error pages reacts. It shows loading again,
            // reloads page 1 from scratch and hides the earlier-pages arrow.
            if (v.getId() == R.id.refresh_btn) {
                showLoading(R.id.loading_lin, loadingType);
                currentPage = "1";
                lookAgoArrow.setVisibility(View.GONE);
                loadDetail(true);
            }
        }
    };

    /**
     * Returns the load-more listener handed to the comment adapter. It fetches the next page only
     * when no request is running and currentPage is below totalPage (e.g. "2" < "5"). An empty
     * string loads nothing; other values must parse as integers, or parseInt throws. The footer it
     * adds stays until the request's onFinished removes it.
     */
    public BbsCommentAdapter.OnLoadMoreListener createLoadMoreListener() {
        return new BbsCommentAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(Integer totalItemsCount) {
                // Only load more if not already loading and there are more pages to load
                if (!loading && !TextUtils.isEmpty(currentPage) && !TextUtils.isEmpty(totalPage)
                        && Integer.parseInt(currentPage) < Integer.parseInt(totalPage)) {
                    // Add footer view to list
                    mListView.addFooterView(footerView);
                    // Load next page (append, not refresh)
                    loadDetail(false);
                }
            }
        };
    }

    /**
     * Binds the views that ButterKnife does not, creates the comment adapter and its listeners,
     * and wires the input field. It must run after ButterKnife.bind and before setupHeader, which
     * adds the header to the same list.
     */
    public void setupViews() {


        titleTopLayout = (LinearLayout) findViewById(R.id.detail_title_top);
        commentCountTop = (TextView) findViewById(R.id.tv_detail_num_top);

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Kept so the popups can change alpha and apply it again via setAttributes.
        windowParams = wlp;

        mBbsManCenter.setVisibility(View.VISIBLE);
        mBbsManCenter.setImageBitmap(
                ((BitmapDrawable) getResources().getDrawable(R.drawable.new_ic_back)).getBitmap());
        mTitle.setText("内容详情");
        mCollection.setVisibility(View.VISIBLE);
        setupCollectButton();
        mMore.setVisibility(View.VISIBLE);

        // The adapter must exist before setupCommentClickListener registers the comment-click listener on
        // it.
        commentAdapter = new BbsCommentAdapter(this);
        mListView.setAdapter(commentAdapter);
        // Initialize list view
        commentAdapter.initListView(mListView, createLoadMoreListener());

        setupCommentClickListener();
        setupKeyboardListener();

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 0 is the header, so once it scrolls away the sticky bar with the
                // comment count appears.
                if (firstVisibleItem > 0) {
                    titleTopLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    titleTopLayout.setVisibility(View.VISIBLE);
                } else {
                    titleTopLayout.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                    titleTopLayout.setVisibility(View.GONE);
                }
            }
        });

        mEtReplyInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The send button turns blue only when the input has text and no send is in
                // flight.
                mTvReplyCommit.setTextColor(!TextUtils.isEmpty(s) && s.length() > 0 && canSendReply ?
                        Color.parseColor("#356BFE") :
                        Color.parseColor("#B2B2B2"));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtReplyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtReplyInput.requestFocus();
            }
        });

        // Gaining focus shows the keyboard (flag 2, InputMethodManager.SHOW_FORCED), sets the hint
        // from the reply target and swaps praise and share for the send button. Losing focus only
        // hides the keyboard.
        mEtReplyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEtReplyInput, 2);

                    String hint;
                    if (replyTarget != null && replyTarget.replyNickName != null) {
                        if (replyTarget.replyNickName.isEmpty()) {
                            hint = "回复";
                        } else {
                            hint = "回复" + replyTarget.replyNickName;
                        }
                    } else {
                        hint = "我来说两句…";
                    }
                    mEtReplyInput.setHint(hint);

                    mTvReplyCommit.setVisibility(View.VISIBLE);
                    articlePraiseBtn.setVisibility(View.GONE);
                    mPraiseNum.setVisibility(View.GONE);
                    iv_share.setVisibility(View.GONE);
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(mEtReplyInput.getWindowToken(), 0);
                }
            }
        });

        // Enter key-downs are consumed by enterKeyListener, so Enter never sends a reply.
        mEtReplyInput.setOnKeyListener(enterKeyListener);

        commentAdapter.setActionListener(new BbsCommentAdapter.CommentActionListener() {
        });

        // The refresh callback calls finishRefresh() on the layout, resets to page 1, hides the earlier-pages
        // arrow and reloads everything.
        mDetailListview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mDetailListview != null) {
                    mDetailListview.finishRefresh();
                    currentPage = "1";
                    lookAgoArrow.setVisibility(View.GONE);
                    loadDetail(true);
                }
            }
        });

    }

    /**
     * Inflates the header and the loading footer, caches the header's child views and wires the
     * earlier-pages arrow, the products list, the follow button and the WebView. loadDetail's
     * callback relies on every field set here.
     */
    public void setupHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.bbsdetail_header_layout, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.bbsdetail_footer_layout, null);
        ImageView imageView = (ImageView) footerView.findViewById(R.id.image);
        Glide.with(this).load(Integer.valueOf(R.drawable.ic_foot_loading)).into(imageView);
        if (headerView == null)
            return;
        planTitleView = headerView.findViewById(R.id.plan_title);
        detailTitleView = headerView.findViewById(R.id.detail_title);
        commentCountText = (TextView) headerView.findViewById(R.id.tv_detail_num);
        singleImage = (ImageView) headerView.findViewById(R.id.sigle_img);
        multiImageView = (NineGridImageView) headerView.findViewById(R.id.ly_multi_img);
        lookAgoArrow = (TextView) headerView.findViewById(R.id.look_ago_arrow_tv);
        contentText = (TextView) headerView.findViewById(R.id.tv_content);
        labelContainer = (LinearLayout) headerView.findViewById(R.id.label_content);

        lookAgoArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // An empty or non-numeric topPage hides or ignores the arrow. A topPage above 1
                // loads the previous page, and 1 hides the arrow because nothing is left before
                // it.
                if (TextUtils.isEmpty(topPage)) {
                    lookAgoArrow.setVisibility(View.GONE);
                    return;
                }
                try {
                    if (Integer.parseInt(topPage) > 1) {
                        loadPreviousPage();
                    } else {
                        lookAgoArrow.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        });
        // Creates planAdapter, which the load callback needs.
        setupPlanList();

        ((TextView) headerView.findViewById(R.id.jubaoBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        attentionText = (TextView) headerView.findViewById(R.id.attention);

        attentionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The follow request asks for the opposite of attentionState, and an EventBus
                // message with the same opposite code is posted for OtherUserActivity at once,
                // before the server answers. Nothing happens while attentionState is still empty,
                // i.e. before the first load.
                if (!TextUtils.isEmpty(attentionState)) {
                    String result = attentionState.equals("1") ? "2" : "1";
                    toggleAttention(result);

                    EventBus.getDefault().post(new EventMessage(attentionState.equals("1") ? "2" : "1",
                            "OtherUserActivity", authorAccountId));
                }
            }
        });
        if (!TextUtils.isEmpty(authorAccountId) && !TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
            if (authorAccountId.equals(UserSession.UserInfo.accountId)) {
                attentionText.setVisibility(View.GONE);
            }
        }

        // The header is added before any data arrives, which fixes it at position 0 for
        // setSelection(i + 1) and for the scroll listener.
        mListView.addHeaderView(headerView);

        webView = (WebView) headerView.findViewById(R.id.web);
        // Mixed-content mode exists only from API 21. Here it lets the page load http resources
        // inside an https page.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        WebSettings settings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setJavaScriptEnabled(true);//支持js
        settings.setDefaultTextEncodingName("utf-8");//设置字体编码
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持多窗口
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);//设置适应Html5的一些方法
        settings.setBuiltInZoomControls(false);
        settings.setSaveFormData(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
    }

    /**
     * Consumes Enter key-downs so the input cannot take a newline or act on Enter. Other keys and
     * key-ups pass through.
     */
    private View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
        }
    };

    @Override
    protected void applyStatusBarColor() {
        // Status bar colour comes from color_top_bg.
        StatusBarUtil.setStatusBarColor(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base handling, the result is passed on to ActivityResultUtil.
        ActivityResultUtil.handleResult(this, requestCode, resultCode, data);
    }

    /**
     * Setup order matters: view binding, label sizes and intent extras come first, then views and
     * header, and only then the first loadDetail, whose callback touches all of them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_detail_layout);
        ButterKnife.bind(this);
        // Label margin and padding are converted from dp once here and reused for every label
        // view.
        labelMarginRight = ClickUtil.dp2px(this, 8.0F);
        labelPaddingH = ClickUtil.dp2px(this, 5.0F);
        labelPaddingV = ClickUtil.dp2px(this, 1.0F);
        labelLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(18.0F));
        labelLayoutParams.setMargins(0, 0, labelMarginRight, 0);


        // Every extra is optional, and any exception while reading them keeps the field defaults.
        try {
            Intent intent = getIntent();
            if (intent.hasExtra("articlePostId")) {
                articleId = intent.getStringExtra("articlePostId");
            }

            if (intent.hasExtra("isCollection")) {
                isCollection = intent.getStringExtra("isCollection");
            }

            if (intent.hasExtra("accountId")) {
                authorAccountId = intent.getStringExtra("accountId");
            }

            // A non-empty commentId switches on the jump-to-comment flow for the first load.
            if (intent.hasExtra("commentId")) {
                commentId = intent.getStringExtra("commentId");
                if (!TextUtils.isEmpty(commentId)) {
                    hasCommentTarget = true;
                }
            }

            // replyId with replyNickName pre-fills a reply target. loadDetail focuses the input
            // for it after the header is bound.
            if (intent.hasExtra("replyId")) {
                String replyId = intent.getStringExtra("replyId");
                String replyNickname = intent.getStringExtra("replyNickName");
                replyTarget = new BBSDetailCommentEntity();
                replyTarget.replyId = replyId;
                replyTarget.replyNickName = replyNickname;
            }
        } catch (Exception e) {

        }

        setupViews();
        setupHeader();
        // The loading overlay goes up before the first request and is hidden by the web client or
        // by an error callback.
        showLoading(R.id.loading_lin, loadingType);
        currentPage = "1";
        loadDetail(true);

        try {
            Intent i = getIntent();
            // Opened from a push: click feedback is reported only when both the task id and the
            // message id are present and non-empty, and any failure is ignored.
            if (i == null || !i.hasExtra("extra_task_id") || !i.hasExtra("extra_message_id")) {
                return;
            }
            String taskId = i.getStringExtra("extra_task_id");
            String msgId = i.getStringExtra("extra_message_id");
            String title = i.getStringExtra("title");
            String desc = i.getStringExtra("PushDetail");
            String url = i.getStringExtra("url");
            if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(msgId)) {
                PushHelper.getInstance()
                          .reportClickFeedback(this, taskId, msgId, "", "2", url, title, desc);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard and clears the reply state as the activity goes away.
        resetReplyInput();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and pause pair with onResume, so time on this screen is recorded under one page
        // name.
        MobclickAgent.onPageEnd("BBSDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BBSDetailActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Every button except praise ignores rapid repeat taps through ClickUtil.isFastClick.
     */
    @OnClick({R.id.bbsManCenter, R.id.btn_praise, R.id.more, R.id.collection, R.id.iv_share, R.id.tv_reply_commit, R.id.text_other_bbs, R.id.text_send_bbs_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bbsManCenter:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The keyboard and reply state are cleared before the activity closes.
                resetReplyInput();
                finish();
                break;
            case R.id.btn_praise:
                // Praise button click
                if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                    // Praise needs a signed-in account, checked by accountId rather than by token
                    // as elsewhere.
                    DialogHelper.navigateToLogin((Context) this, (ActivityCallbacks.LoginCallback) null);
                    return;
                }
                // The praise update is optimistic: praiseState, the icon and the colour flip
                // locally, and an EventBus message with the opposite code of the new state is
                // posted before any request.
                if (!TextUtils.isEmpty(praiseState)) {
                    praiseState = praiseState.equals("1") ? "2" : "1";
                    articlePraiseBtn.setImageResource(praiseState.equals("1") ?
                            R.mipmap.new_ic_bbs_detail_like_big : R.drawable.ic_bbs_zan);
                    mPraiseNum.setTextColor(praiseState.equals("1") ?
                            getResources().getColor(R.color.color_356BFE) :
                            getResources().getColor(R.color.color_B2B2B2));
                    EventBus.getDefault().post(new EventMessage(praiseState.equals("1") ? "2" : "1", "praise", articleId));
                }

                // The count moves by ±1 with the new state and the request is sent only here, so
                // nothing is sent while either praiseState or thumbUpCount is empty.
                if (!TextUtils.isEmpty(praiseState) && !TextUtils.isEmpty(thumbUpCount)) {
                    int count = Integer.parseInt(thumbUpCount);
                    if (praiseState.equals("1")) {
                        count += 1;
                    } else {
                        count -= 1;
                    }
                    thumbUpCount = String.valueOf(count);

                    // Counts of 10000 or more are shown in 万 units: 12346 is divided by 10000
                    // through NumberUtils.divide and formatted with %.2f as "1.23万", while 9999
                    // stays "9999".
                    if (count / 10000 >= 1) {
                        mPraiseNum.setText(String.format("%.2f",
                                Float.valueOf(NumberUtils.divide(thumbUpCount, "10000").toString())) + "万");
                    } else {
                        mPraiseNum.setText(thumbUpCount);
                    }

                    updatePraiseState();
                }
                break;
            case R.id.iv_share:
                // Share button click
                if (ClickUtil.isFastClick()) {
                    return;
                }
                shareArticle();
                break;
            case R.id.more:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                showMoreMenu();
                break;
            case R.id.collection:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // setupViews already installed setupCollectButton's listener, which replaces this
                // one and performs the toggle.
                setupCollectButton();
                break;
            case R.id.tv_reply_commit:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // While a send is in flight, a tap only shows a toast. Otherwise canSendReply is
                // cleared and the button greyed before the request, and the reply callbacks
                // restore both.
                if (!canSendReply) {
                    ToastUtil.showPrimary("正在发送中");
                    return;
                }
                canSendReply = false;
                updateReplyButtonColor(false);
                submitReply();
                break;
            case R.id.text_send_bbs_rule:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Opens the posting-rules page from ServerConfig.
                AppUtils.openUrl(this, ServerConfig.postingRulesUrl);
                break;
            case R.id.text_other_bbs:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Closes the activity without resetting the reply input first, unlike the back
                // button.
                finish();
                break;
        }
    }
}
