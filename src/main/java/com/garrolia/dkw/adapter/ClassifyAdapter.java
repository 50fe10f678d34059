/*
 * Drives a community feed ListView that mixes two row kinds in one list: posts
 * (PostListBean.DataBean) and product recommendations (FirstProduct) inserted between them.
 * getView picks a layout and a holder by item type, recycles the holder through the view tag, and
 * asks the holder's bind to fill the row. The public mutators change the shared items list and
 * then call notifyDataSetChanged so rows rebind. Row taps open user pages, product details,
 * full-screen images or post details, and send likes, complaints and moderation operations through
 * ApiRequests2. Follow and store actions go to an ItemActionListener, which must be set before the
 * action menu is used.
 */
package com.garrolia.dkw.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bbs.BBSDetailActivity;
import com.garrolia.dkw.activity.bbs.FullScreenDisplayActivity;
import com.garrolia.dkw.activity.bbs.OtherUserActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.config.AppConstants;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.FirstProduct;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.entity.ProductLabelEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NumberUtils;
import com.garrolia.dkw.util.PopupManager;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.UserSession.UserInfo;
import com.garrolia.dkw.views.WarnAlert;
import com.garrolia.dkw.views.gridimage.GridImageAdapter;
import com.garrolia.dkw.views.gridimage.NineGridImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ClassifyAdapter extends BaseAdapter {
    /**
     * bind runs the near-bottom load-more check only when this is non-null.
     */
    private ListView listView;
    /**
     * Holds both post and product objects. getItemViewType maps them to types 0 and 1, and getView
     * casts by that type, so no other class may be added.
     */
    private List<Object> items;
    private Activity activity;
    /**
     * Called from bind only when both it and listView are non-null.
     */
    private LoadMoreListener loadMoreListener = null;
    /**
     * The activity window's attribute object, taken once. The report flow sets its alpha to 0.6 to
     * dim the screen and back to 1.0 when the complaint popup closes, then reapplies it.
     */
    private WindowManager.LayoutParams windowParams = null;
    private ItemActionListener itemListener;
    /**
     * State of the most recent like toggle, sent as "state" in the praise request. "1" is the
     * state that shows the liked icon, and "2" is the other.
     */
    private String lastState = "1";
    /**
     * Post id of the most recent like toggle, sent as "articleId" together with lastState.
     */
    private String lastArticleId;
    // 大图片最大显示高度
    private int tallImageMaxPx ;
    // 宽图片最大显示高度
    private int wideImageMaxPx ;
    /**
     * The pixel sizes below are converted from dp once in the constructor, so bind does no
     * conversion per row.
     */
    private int smallGapPx;
    private int marginPx;
    private int largeGapPx;
    //标签内部horPadding
    private int labelPaddingHPx;
    //标签内部verPadding
    private int labelPaddingVPx;
    //标签之间的gap
    private int labelMarginEndPx;
    /**
     * One instance is shared by every label TextView that bind creates: wrap width, 18dp height
     * and labelMarginEndPx as the end margin.
     */
    private LinearLayout.LayoutParams labelParams;
    /**
     * Full width with marginPx on the left and right, and wrap height.
     */
    private LinearLayout.LayoutParams fullWidthParams;
    private LinearLayout.LayoutParams wrapParams;
    /**
     * Receives the position of the row being bound when that bind finds the list's last visible
     * position equal to getCount() - 2.
     */
    public interface LoadMoreListener {
        void onNearBottom(Integer lastVisibleIndex);
    }
    /**
     * Starts with an empty list and resolves every dp measurement against this activity once. The
     * activity is kept for inflating dialogs, loading images and reading resources.
     */
    public ClassifyAdapter(Activity activity) {
        this.items = new ArrayList<>();
        // Keeps the window's attribute object so the report flow can change its alpha and reapply
        // it.
        windowParams = activity.getWindow().getAttributes();
        this.activity = activity;
        tallImageMaxPx = ClickUtil.dp2px(activity, 200);
        wideImageMaxPx = ClickUtil.dp2px(activity, 150);
        smallGapPx = ClickUtil.dp2px(activity, 4);

        marginPx = ClickUtil.dp2px(activity, 10);
        largeGapPx = ClickUtil.dp2px(activity, 40);
        labelPaddingHPx = ClickUtil.dp2px(activity, 5);
        labelPaddingVPx = ClickUtil.dp2px(activity, 1);
        labelMarginEndPx = ClickUtil.dp2px(activity, 10);
        // Both LinearLayout parameter objects are built once here rather than per row.
        fullWidthParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fullWidthParams.setMargins(marginPx, 0, marginPx, 0);
        wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(18));
        labelParams.setMargins(0, 0, labelMarginEndPx, 0);
    }
    /**
     * Sends a complaint about one post, with the current account as complainant. Only success
     * gives feedback, a toast with the complaint string; errors and completion are silent.
     */
    private void reportComplaint(String reason, String articlePostId) {
        Map<String, String> param = new HashMap<>();
        param.put("complainantId", UserInfo.accountId);
        param.put("articlePostId", articlePostId);
        param.put("complaintReason", reason);
        ApiRequests2.reportPost(activity, param, new ResponseCallback<JSONObject>() {
            // A helper that is not part of ResponseCallback; onSucceed forwards to it.
            public void onComplaintSucceed(Context context, JSONObject result) {
                ToastUtil.showPrimary(activity.getResources().getString(R.string.complaint));
            }

            @Override
            public void onSucceed(Context context, JSONObject result) {
                onComplaintSucceed(context, (JSONObject) result);
            }

            @Override
            public void onError(Context context, String msg) {
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }

    /**
     * Empties the list and refreshes, so the ListView shows no rows until new items arrive.
     */
    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Inserts the product at its resultIndex only when the list already has items and the index is
     * not beyond size. For example, with 10 items, index 10 appends at the end and index 11 is
     * dropped. An empty list ignores the product and skips the refresh.
     */
    public void insertProduct(FirstProduct firstProduct) {
        if (items!=null&&items.size()!=0){
            if (items.size()>= firstProduct.resultIndex){
                items.add(firstProduct.resultIndex, firstProduct);
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Copies the given post's isAttention onto every post with the same accountId, so a follow
     * change shows on all of that author's rows at once. Product rows are skipped, and an empty
     * list skips the refresh.
     */
    public void syncAttention(PostListBean.DataBean data){
        if (items!=null&&items.size()!=0){
            for (Object obj : items) {
                if (obj instanceof PostListBean.DataBean) {
                    PostListBean.DataBean item = (PostListBean.DataBean) obj;
                    if (item != null && TextUtils.equals(data.accountId, item.accountId)) {
                        item.isAttention = data.isAttention;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Same effect as syncAttention, but takes the account id and the state directly. On an empty
     * list nothing changes and there is no refresh.
     */
    public void setAttentionByAccount(String account, String isAttention) {
        if (items!=null&&items.size()!=0){
            // Only post rows are touched, because product rows are skipped by the instanceof check.
            for (Object obj : items) {
                if (obj instanceof PostListBean.DataBean) {
                    PostListBean.DataBean item = (PostListBean.DataBean) obj;
                    if (TextUtils.equals(account, item.accountId)) {
                        item.isAttention = isAttention;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list changes nothing and skips the refresh.
     */
    public void appendItems(List<PostListBean.DataBean> appendItems) {
        if(null != appendItems) {
            if (appendItems.size() > 0) {
                items.addAll(appendItems);
                notifyDataSetChanged();
            }
        }
    }
    /**
     * Applies a like result to the first post with that id. It stores the new state, then raises
     * the count by one for "1" and lowers it by one for any other non-empty result. The count
     * starts from 1 when thumbUpNumber is empty or not an integer. So "5" with result "1" becomes
     * "6", and an empty count with result "2" becomes "0". An empty result leaves the count as it
     * was.
     */
    public void updateThumbUp(String articleId, String result) {
        if (items!=null&&items.size()!=0){
            // Product rows are skipped by the instanceof check.
            for (Object obj : items) {
            PostListBean.DataBean item = obj instanceof PostListBean.DataBean ? (PostListBean.DataBean) obj : null;
            if (item != null && TextUtils.equals(articleId, item.articlePostId)) {
                    item.isUpNumber = result;
                    Integer sum = 1;
                    if (!TextUtils.isEmpty(item.thumbUpNumber)) {
                        try {
                            sum = Integer.valueOf(item.thumbUpNumber);
                        } catch (Exception e) {

                        }
                    }
                    if (!TextUtils.isEmpty(result)) {
                        item.thumbUpNumber = String.valueOf(result.equals("1") ? sum + 1 : sum - 1);
                    }
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Clears and then appends, so the list refreshes once for the clear and again if newItems is
     * non-empty.
     */
    public void replaceItems(List<PostListBean.DataBean> newItems) {
        clearItems();
        appendItems(newItems);
    }

    @Override
    public int getCount() {
        return null !=items?items.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0..size-1 throw from the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift as rows are inserted or removed.
        return position;
    }
    /**
     * Posts are 0 and products are 1. Both must stay below getViewTypeCount, which the ListView
     * uses to keep one recycle pool per type.
     */
    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if (items.get(position) instanceof PostListBean.DataBean){
            type = 0;
        }else if (items.get(position) instanceof FirstProduct){
            type = 1;
        }
        return type;
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * A recycled convertView always comes from the pool of the same view type, so its tag can be
     * cast to the matching holder without a check.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //根据不同的布局样式创建不同的holder
        int type = getItemViewType(position);
        ViewHolder vh = null;
        ProViewHolder pv = null;
        if (convertView == null) {
            switch (type) {
                case 0:
                    // Inflated with a null parent, so the layout_* attributes on the XML root are
                    // not applied to the row.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_item_layout, null);
                    vh = new ViewHolder(convertView);
                    convertView.setTag(vh);
                    break;
                case 1:
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_item_pro_layout, null);
                    pv = new ProViewHolder(convertView);
                    convertView.setTag(pv);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    vh = (ViewHolder) convertView.getTag();
                    break;
                case 1:
                    pv = (ProViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }
        // Binding runs for both fresh and recycled rows, and the holder overwrites whatever the
        // previous item left.
        final Object item = getItem(position);
        switch (type) {
            case 0:
                PostListBean.DataBean itemBean = (PostListBean.DataBean) item;
                if (itemBean != null) {
                    vh.bind(itemBean,position);
                }
                break;
            case 1:
                FirstProduct pro = (FirstProduct) item;
                if (pro!=null){
                    pv.bind(pro,position);
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Holds the views of a product recommendation row and the product last bound, which the click
     * handler opens.
     */
    class ProViewHolder{
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.iv_logo)
        CircleImageView mLogo;
        @BindView(R.id.tv_name)
        TextView mName;
        @BindView(R.id.iv_new)
        ImageView mIvNew;
        @BindView(R.id.tv_max_limit)
        TextView mMax;
        private FirstProduct product;
        View itemView;
        ProViewHolder(View view) {
            itemView = view;
            ButterKnife.bind(this, view);
        }
        /**
         * The description prefers recommendReasonColor rendered as HTML, then plain
         * recommendReason, then empty text, so a recycled row never keeps an old description. The
         * limit line reads 最高 + loanRangeMax + 元; for example, "5000" gives 最高5000元.
         */
        public void bind(FirstProduct firstProduct, int position) {
            this.product = firstProduct;
            // The "new" badge shows only when isNew is exactly "1".
            TextViewUtils.setVisibleIf(mIvNew,TextUtils.equals(firstProduct.isNew, "1"));
            ImageLoader.loadRoundedImage(firstProduct.productImg, mLogo, R.drawable.imgbg_defalut);
            TextViewUtils.setText(mName,firstProduct.productName);
            if (!TextUtils.isEmpty(firstProduct.recommendReasonColor)){
                mTvDesc.setText(Html.fromHtml(firstProduct.recommendReasonColor));
            }else if(!TextUtils.isEmpty(firstProduct.recommendReason)){
                mTvDesc.setText(firstProduct.recommendReason);
            }else {
                mTvDesc.setText("");
            }
            TextViewUtils.setText(mMax,"最高"+firstProduct.loanRangeMax+"元");
        }

        /**
         * Ignores clicks that ClickUtil reports as too fast, and sends logged-out users to login
         * instead of the loan detail page.
         */
        @OnClick({R.id.rl_all})
        public void onViewClicked(View view) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.rl_all:
                    if (!AppUtils.isLoggedIn()) {
                        DialogHelper.navigateToLogin(view.getContext(), null);
                        return;
                    }
                    // Uses the product stored by the last bind, so the tap opens whatever the row
                    // currently shows.
                    SensorsEventTracker.trackCustH5ClickNoPosition(product.productName,"社区新商户推荐");
                    LoanDetailActivity.start(activity, product.productId, 0, product.productName, product.productImg, product.productUrl, "", "");
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * <p/>
     * 1.把item布局下的控件以注解(ButterKnife)及变量等集中管理
     * 2.有效的控制赋值、点击事件、业务逻辑
     * 3.为getview()中的代码分流
     */
    class ViewHolder {
        @BindView(R.id.home_newest_user_icon)
        CircleImageView mCircleImageView;//用户头像
        @BindView(R.id.user_name)
        TextView mNickname;//用户昵称
        @BindView(R.id.newset_time)
        TextView mDate;//发布时间
        @BindView(R.id.attention)
        ImageView mConcern;//关注
        @BindView(R.id.newset_title)
        TextView mTitle;//文章标题
        @BindView(R.id.newset_content)
        TextView mContent;//文章文字内容
        @BindView(R.id.ly_multi_img)
        NineGridImageView mMultiImgLy;//多张图片
        @BindView(R.id.readNum)
        TextView mRead;//文章阅读
        @BindView(R.id.commentNum)
        TextView mComment;//文章附带评论
        @BindView(R.id.iv_like)
        ImageView mIvLike;
        @BindView(R.id.tv_like_num)
        TextView mTvLikeNum;
        @BindView(R.id.iv_product_icon)
        CircleImageView mIvProductIcon;
        @BindView(R.id.tv_product_name)
        TextView mTvProductName;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.tv_product_money)
        TextView mTvProductMoney;
        @BindView(R.id.layout_product)
        LinearLayout mLayoutProduct;
        @BindView(R.id.sigle_img)
        ImageView mSingleImage;
        @BindView(R.id.label_content)
        LinearLayout mLabelContent;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        /**
         * The post last bound. Click handlers and the asynchronous image callback read it, and the
         * callback compares it with its own post to detect that the row was reused.
         */
        PostListBean.DataBean bean;
        /**
         * Position of the last bind, used here only as the tracked click position.
         */
        int position;
        View itemView;
        ViewHolder(View view) {
            itemView = view;
            ButterKnife.bind(this, view);
        }

        /**
         * Fills one post row. Because rows are recycled, every view that one post hides must be
         * shown or reset again for the next post. The title follows this rule too: it is set
         * GONE when empty and VISIBLE otherwise.
         */
        public void bind(final PostListBean.DataBean itemBean,int position) {
            // Stored before any asynchronous image request starts, so callbacks from an earlier
            // bind can see that the row has moved on.
            bean = itemBean;
            this.position = position;
            /*
              用户头像
             */
            ImageLoader.loadRoundedImage(itemBean.userAvatar, mCircleImageView, R.drawable.imgbg_defalut);
            /*
              用户昵称
             */
            TextViewUtils.setText(mNickname, itemBean.nickName);

            // A post without createTime gets empty text, so a recycled row does not show the
            // previous post's time.
            if (!TextUtils.isEmpty(itemBean.createTime)){
                DateUtils.setTime(itemBean.createTime,mDate);
            }else {
                mDate.setText("");
            }
            /*
              帖子标题
             */
            if (TextUtils.isEmpty(itemBean.articlePostTitle)) {
                mTitle.setVisibility(View.GONE);
            } else {
                mTitle.setVisibility(View.VISIBLE);
                TextViewUtils.setText(mTitle, itemBean.articlePostTitle);
            }
            /*
              帖子内容
             */
            TextViewUtils.setText(mContent, Html.fromHtml(itemBean.articlePostContent == null ? "" : itemBean.articlePostContent));
            // The location is hidden when empty and shown otherwise, keeping recycled rows
            // consistent.
            if (TextUtils.isEmpty(itemBean.articlePostLocation)){
                mTvLocation.setVisibility(View.GONE);
            }else {
                mTvLocation.setVisibility(View.VISIBLE);
                mTvLocation.setText(itemBean.articlePostLocation);
            }
            /*
              帖子阅读数量
             */
            String readNum = itemBean.readNum;
            if (!TextUtils.isEmpty(itemBean.readNum)&&itemBean.readNum.length()>=5){
                double value = Double.parseDouble(itemBean.readNum);
                DecimalFormat df = new DecimalFormat("######0.00");
                readNum = df.format(value / 10000.00)+"万";

            }

            TextViewUtils.setText(mRead, readNum +"人阅读");

            /*
              帖子评论总数
             */
            String numberComment = itemBean.numberComment;
            // The comment count uses the same five-character 万 rule as the read count.
            if (!TextUtils.isEmpty(itemBean.numberComment)&&itemBean.numberComment.length()>=5){
                double value = Double.parseDouble(itemBean.numberComment);
                DecimalFormat df = new DecimalFormat("######0.00");
                numberComment = df.format(value / 10000.00)+"万";
            }
            TextViewUtils.setText(mComment, numberComment);
            // The product block is hidden first and shown only when the post carries a related
            // product with an id, so recycled rows never keep another post's product.
            mLayoutProduct.setVisibility(View.GONE);
            //商品推荐不为空
            if (itemBean.relatedProductsOutPacket != null && !TextUtils.isEmpty(itemBean.relatedProductsOutPacket.productId)) {
                mLayoutProduct.setVisibility(View.VISIBLE);
                PostListBean.DataBean.RelatedProductsOutPacketBean productBean = itemBean.relatedProductsOutPacket;
                ImageLoader.loadRoundedImage(productBean.productImg, mIvProductIcon, R.drawable.imgbg_defalut);
                TextViewUtils.setText(mTvProductName, productBean.productName);
                if (!TextUtils.isEmpty(productBean.loanRangeMax)) {
                    String max;
                    // Amounts of 10000 and up are divided by 10000 through NumberUtils and get 万.
                    // Smaller amounts are printed with no decimals; for example, "8000" gives
                    // 8000.
                    if (Float.valueOf(productBean.loanRangeMax) >= 10000) {
                        max = NumberUtils.divide(productBean.loanRangeMax, "10000", 0).toString() + "万";
                    } else {
                        max = String.format("%.0f", Float.valueOf(productBean.loanRangeMax));
                    }
                    // The amount is inserted into the loan_range_max string. The color span runs
                    // from the fifth character to the end, so the first four characters keep the
                    // default color.
                    String strLable = String.format(activity.getString(R.string.loan_range_max),max);
                    SpannableString spLable = new SpannableString(strLable);
                    spLable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff811d)),4,strLable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvProductMoney.setText(spLable);
                } else {
                    mTvProductMoney.setText("");
                }
                // The tag is hidden first, and only the first label of the product is passed on.
                mTvTag.setVisibility(View.GONE);
                if (productBean.productLabelList != null && productBean.productLabelList.size() > 0) {
                    ProductLabelEntity entity = productBean.productLabelList.get(0);
                    TextViewUtils.setLabel(activity,mTvTag, entity.labelLcolor, entity.lableName);
                }
            }
            /*
              若此文章的作者ID与当前用户ID相同,不显示"关注"
             */
            if (TextUtils.equals(itemBean.accountId, UserManager.getInstance().getAccountId())) {
                mConcern.setVisibility(View.GONE);
            }else {
                mConcern.setVisibility(View.VISIBLE);
            }
            // "1" shows the liked icon in the highlight color, and any other non-empty value shows
            // the unliked icon in grey.
            if (!TextUtils.isEmpty(itemBean.isUpNumber)){
                mIvLike.setImageResource(itemBean.isUpNumber.equals("1")?R.drawable.like:R.drawable.un_like);
                mTvLikeNum.setTextColor(itemBean.isUpNumber.equals("1")? activity.getResources().getColor(R.color.color_356BFE):activity.getResources().getColor(R.color.color_B2B2B2));
            }
            // The like count uses the same five-character 万 rule, and an empty count shows "0".
            if (!TextUtils.isEmpty(itemBean.thumbUpNumber)){
                String thumbUpNumber = itemBean.thumbUpNumber;
                if (!TextUtils.isEmpty(itemBean.thumbUpNumber)&&itemBean.thumbUpNumber.length()>=5){
                    double value = Double.parseDouble(itemBean.thumbUpNumber);
                    DecimalFormat df = new DecimalFormat("######0.00");
                    thumbUpNumber = df.format(value / 10000.00)+"万";
                }
                mTvLikeNum.setText(thumbUpNumber);
            }else {
                mTvLikeNum.setText("0");
            }
            //关注状态为空时默认为"2"
            if (!TextUtils.isEmpty(itemBean.isAttention)) {
                if (itemBean.isAttention.equals("1")) {
                } else if (itemBean.isAttention.equals("2")) {
                }
            } else {
                itemBean.isAttention = "2";
            }
            //  是显示单张图片/复数图片显示
            if(!TextUtils.isEmpty(itemBean.articlePostImg)) {
                List<String> articlePostList;
                // Image URLs are comma separated, and a string with no comma is one image. For
                // example, "a.jpg,b.jpg" gives two URLs and the grid branch. The fixed-size list
                // from Arrays.asList is only read.
                if (itemBean.articlePostImg.contains(",")) {
                    articlePostList = Arrays.asList(itemBean.articlePostImg.split(","));
                }else {
                    articlePostList = Arrays.asList(itemBean.articlePostImg);
                }
                final List<String> imageUrls = articlePostList;
                //单图专属逻辑
                if (articlePostList.size() == 1) {
                    // Only this single-image branch hides the grid explicitly.
                    mSingleImage.setVisibility(View.VISIBLE);
                    mMultiImgLy.setVisibility(View.GONE);
                    // The image view is sized from the decoded bitmap. The height is capped at
                    // wideImageMaxPx for landscape images and tallImageMaxPx otherwise, and the
                    // width keeps the aspect ratio. For example, a 600×300 bitmap with a 150-pixel
                    // cap gives a 300×150 view. A late result for a row since rebound to another
                    // post is ignored.
                    Glide.with(activity).load(articlePostList.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (bean != itemBean) {
                                return;
                            }
                            Bitmap bitmap = resource;
                            float bitmapWidth = bitmap.getWidth();
                            float bitmapHeight = bitmap.getHeight();
                            float ratio = bitmapWidth / bitmapHeight;
                            // 图宽 > 图高
                            if (ratio > 1) {
                                // 图高太大，进行缩放
                                if (bitmapHeight > wideImageMaxPx) {
                                    bitmapHeight = wideImageMaxPx;
                                }
                            }
                            // 图宽 <= 图高
                            else {
                                // 图高太大，进行缩放
                                if (bitmapHeight > tallImageMaxPx) {
                                    bitmapHeight = tallImageMaxPx;
                                }
                            }
                            // Width is the capped height times the ratio. For example, a 300×900
                            // portrait bitmap under a 400-pixel cap gets height 400 and width 133.
                            // The new parameters replace any margins from the layout and set only
                            // the top margin.
                            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams((int) (bitmapHeight * ratio), (int) bitmapHeight);
                            ((LinearLayout.LayoutParams) lp).topMargin = SizeUtils.dp2px(16);
                            mSingleImage.setLayoutParams(lp);
                            mSingleImage.setImageBitmap(resource);
                        }
                    });
                    // Opens the full-screen viewer at index 0 and passes the URL list along with
                    // the tapped view's on-screen position and size.
                    mSingleImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(view.getContext(), FullScreenDisplayActivity.class);
                            Bundle bundle = new Bundle();
                            ArrayList<String> dataList = new ArrayList<String>();
                            if(null != imageUrls && imageUrls.size() > 0 ) {
                                dataList.addAll(imageUrls);
                                bundle.putStringArrayList("image_urls", dataList);
                                bundle.putInt("position", 0);
                                intent.putExtras(bundle);
                                int[] location = new int[2];
                                view.getLocationOnScreen(location);
                                intent.putExtra("locationX", location[0]);
                                intent.putExtra("locationY", location[1]);

                                intent.putExtra("width", view.getWidth());
                                intent.putExtra("height", view.getHeight());
                                view.getContext().startActivity(intent);
                            }
                        }
                    });
                }
                //复数图片专属逻辑
                else {
                    mSingleImage.setVisibility(View.GONE);
                    // A new grid adapter is created on every bind. It captures this post's
                    // imageUrls, so a tap opens the viewer at the tapped index.
                    mMultiImgLy.setAdapter(new GridImageAdapter<String>() {
                        @Override
                        protected void loadImage(Context context, ImageView imageView, String url) {
                            // An empty URL loads the default drawable instead. Every image is
                            // center-cropped and cached on disk, with no fade-in.
                            DrawableTypeRequest<?> req = TextUtils.isEmpty(url)?Glide.with(context).load(R.drawable.imgbg_defalut): Glide.with(context).load(url);
                            req.centerCrop()
                                    .placeholder(R.drawable.imgbg_defalut)
                                    .error(R.drawable.imgbg_defalut)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .into(imageView);
                        }

                        @Override
                        protected void onItemClick(View view, int position, List<String> imageUrlList) {
                            super.onItemClick(view, position, imageUrlList);
                            Intent intent = new Intent(view.getContext(), FullScreenDisplayActivity.class);
                            Bundle bundle = new Bundle();
                            ArrayList<String> dataList = new ArrayList<String>();
                            if(null != imageUrls && imageUrls.size() > 0 ) {
                                dataList.addAll(imageUrls);
                                bundle.putStringArrayList("image_urls", dataList);
                                bundle.putInt("position", position);
                                intent.putExtras(bundle);
                                int[] location = new int[2];
                                view.getLocationOnScreen(location);
                                intent.putExtra("locationX", location[0]);
                                intent.putExtra("locationY", location[1]);
                                intent.putExtra("width", view.getWidth());
                                intent.putExtra("height", view.getHeight());
                                view.getContext().startActivity(intent);
                                // The tap is tracked after the viewer starts, with areaId "3" and
                                // the author's account id as pageId.
                                TrackerEntity entity = TrackerUtil.createEntity(view.getContext(), "app://community.example");
                                entity.areaId = "3";
                                entity.pageId = bean.accountId;
                                TrackerUtil.track(view.getContext(), entity);
                            }
                        }
                    });
                    mMultiImgLy.setImagesData(imageUrls);
                }
            }
            else {
                // With no images, both views are hidden and emptied, so a recycled row shows no
                // stale pictures.
                mSingleImage.setVisibility(View.GONE);
                mMultiImgLy.setVisibility(View.GONE);
                mSingleImage.setImageDrawable(null);
                mMultiImgLy.setImagesData(null);
            }
            //列表显示到倒数第二条时通知加载
            if(null != listView) {
                // The check runs on every bind. With 20 items it fires while the last visible
                // position is 18, and it reports the position of the row being bound, which need
                // not be 18.
                int last = listView.getLastVisiblePosition();
                if (getCount() - 2 == last&& loadMoreListener != null) {
                    loadMoreListener.onNearBottom(position);
                }
            }
            // Labels are rebuilt from scratch on each bind: old TextViews are removed and one
            // styled TextView is added per label. A null or empty list hides the container.
            if (((PostListBean.DataBean) items.get(position)).lableName!=null){
                if (((PostListBean.DataBean) items.get(position)).lableName.size()>0){
                    mLabelContent.setVisibility(View.VISIBLE);
                    mLabelContent.removeAllViews();
                    for(String label: ((PostListBean.DataBean) items.get(position)).lableName) {
                        TextView tagView = new TextView(activity);
                        tagView.setLayoutParams(labelParams);
                        tagView.setTextColor(activity.getResources().getColor(R.color.color_727272));
                        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tagView.setText(label);
                        tagView.setPadding(labelPaddingHPx, labelPaddingVPx, labelPaddingHPx, labelPaddingVPx);
                        tagView.setGravity(Gravity.CENTER);
                        tagView.setBackgroundResource(R.drawable.shape_bbs_label_bg);
                        mLabelContent.addView(tagView);
                    }
                } else{
                    mLabelContent.setVisibility(View.GONE);
                    mLabelContent.removeAllViews();
                }
            } else{
                mLabelContent.removeAllViews();
                mLabelContent.setVisibility(View.GONE);
            }

        }





        /**
         * One handler serves five views, told apart by id, and fast repeat clicks are dropped
         * before any branch runs. The content container has no case of its own and falls into the
         * default branch, which opens the post detail.
         */
        @OnClick({R.id.home_newest_user_icon,R.id.content_ll,R.id.attention,R.id.layout_product,R.id.ll_like})
        public void onViewClicked(View view) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.home_newest_user_icon:
                    if (TextUtils.isEmpty(UserInfo.accountId)){
                        TextViewUtils.showLoginTip(view.getContext());
                        return;
                    }
                    // A post without an author id does nothing. Own posts open the profile with
                    // user 2 and no id, and other posts pass user 1 with the author's id.
                    if (TextUtils.isEmpty(bean.accountId)){
                        return;
                    }
                    Intent intent;
                    if(bean.accountId.equals(UserManager.getInstance().getAccountId())) {
                        intent = new Intent(view.getContext(), OtherUserActivity.class);
                        intent.putExtra("user", 2);
                    } else {
                        intent = new Intent(view.getContext(), OtherUserActivity.class);
                        intent.putExtra("user", 1);
                        intent.putExtra("accountId", bean.accountId);
                    }
                    view.getContext().startActivity(intent);
                    break;
                // The click is tracked before the login check. The menu's follow and store entries
                // call itemListener, which must be set or those taps fail.
                case R.id.attention:
                    SensorsEventTracker.trackShequMoreClick();
                    if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                        DialogHelper.navigateToLogin(activity, null);
                        return;
                    }
                    DialogHelper.showBbsActionDialog(activity, bean, bean.accountId, UserInfo.accountId, new DialogHelper.BbsActionListener(){

                        @Override
                        public void onAttentionClick() {
                            itemListener.onItemAction(bean);
                        }

                        @Override
                        public void onStoreClick() {
                            itemListener.onItemRemoved(bean);
                        }

                        @Override
                        public void onReportClick() {
                            // Dims the window to 60% while the complaint popup is up. Both popup
                            // outcomes restore full opacity before continuing.
                            windowParams.alpha = 0.6f;
                            activity.getWindow().setAttributes(windowParams);
                            PopupManager.getInstance().showComplaintPopup(activity, view, new PopTouSuAdapter.SelectListener() {
                                @Override
                                public void onCancel() {
                                    windowParams.alpha = 1.0f;
                                    activity.getWindow().setAttributes(windowParams);
                                }

                                @Override
                                public void onSelect(final String reason) {
                                    windowParams.alpha = 1.0f;
                                    activity.getWindow().setAttributes(windowParams);
                                    // The complaint is sent only after the user confirms in a
                                    // second alert and the session token is non-empty; otherwise
                                    // the login page opens.
                                    new WarnAlert(activity, new WarnAlert.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            if (!TextUtils.isEmpty(UserSession.UserInfo.token)) {
                                                reportComplaint(reason, bean.articlePostId);
                                            } else {
                                                DialogHelper.navigateToLogin(activity, null);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }, R.layout.alert_tousu).show();
                                }
                            });
                        }

                        @Override
                        public void onShareClick(String type) {
                            // An empty title falls back to the app name, while empty content or an
                            // empty link stops the share with a toast.
                            String title = TextUtils.isEmpty(bean.articlePostTitle)?com.blankj.utilcode.util.AppUtils.getAppName():bean.articlePostTitle;
                            if (TextUtils.isEmpty(bean.articlePostContent)){
                                ToastUtil.showPrimary("分享内容不能为空");
                                return;
                            }
                            if (TextUtils.isEmpty(bean.linkUrlH)){
                                ToastUtil.showPrimary("分享链接不能为空");
                                return;
                            }
                            // The share link carries the post id as its query parameter, with no
                            // URL encoding, and nothing of the sharer's account.
                            Analytics.ActivityResultUtil.shareArticle(activity, type,title, "", bean.articlePostContent, bean.linkUrlH+"?articleId=" + bean.articlePostId);
                        }

                    }).show();
                    break;
                case R.id.ll_like:
                    // Tracking runs before the login check, so taps by logged-out users are
                    // tracked too.
                    Analytics.ClickTracker.trackPraiseClick(view.getContext(), String.valueOf(position), "bbs_all_list_praise");
                    TrackerEntity entity = TrackerUtil.createEntity(view.getContext(), "app://community.example");
                    entity.areaId = "3";
                    entity.pageId = bean.accountId;
                    entity.index = "4";
                    TrackerUtil.track(view.getContext(), entity);
                    if (TextUtils.isEmpty(UserInfo.accountId)) {
                        DialogHelper.navigateToLogin(activity, null);
                        return;
                    }
                    // The like state is updated on screen before the server call, and is not
                    // rolled back on error.
                    String isUpNumber = "1".equals(bean.isUpNumber)?"2":"1";
                    bean.isUpNumber = isUpNumber;
                    mIvLike.setImageResource(isUpNumber.equals("1")?R.drawable.like:R.drawable.un_like);
                    mTvLikeNum.setTextColor(isUpNumber.equals("1")? activity.getResources().getColor(R.color.color_356BFE):activity.getResources().getColor(R.color.color_B2B2B2));
                    lastState = isUpNumber;
                    lastArticleId = bean.articlePostId;
                    if (!TextUtils.isEmpty(bean.thumbUpNumber)){
                        String thumbUpNum = bean.thumbUpNumber;
                        // thumbUpNumber must hold an integer string here. Toggling to "1" adds one
                        // and toggling to "2" subtracts one.
                        int num = Integer.parseInt(thumbUpNum);
                        num = isUpNumber.equals("1")?num+1:num-1;
                        bean.thumbUpNumber = String.valueOf(num);
                        String number;
                        // The 万 display divides the updated count num. For example, 9999 liked
                        // becomes 10000 and is shown as "1.00万".
                        if (num/10000>=1){
                            number = String.format("%.2f", Float.valueOf(NumberUtils.divideToFloat(String.valueOf(num),"10000").toString()))+"万";
                        }else {
                            number = String.valueOf(num);
                        }
                        mTvLikeNum.setText(number);
                    }else {
                        mTvLikeNum.setText("0");
                    }

                    // The request sends the values saved in lastState and lastArticleId, together
                    // with the current account.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("state", lastState);
                    map.put("articleId", lastArticleId);
                    map.put("accountId", UserInfo.accountId);
                    map.put("clickPosition","社区主页");
                    ApiRequests2.praiseArticle(activity, map, new ResponseCallback<BBS>() {
                        public void onPraiseSucceed(Context context, BBS result) {

                        }

                        @Override
                        public void onSucceed(Context context, BBS result) {
                            onPraiseSucceed(context, (BBS) result);
                        }
                        @Override
                        public void onError(Context context, String msg) {
                            // Only an error gives feedback, the server's message shown as a toast.
                            // Success changes nothing further, because the screen was updated
                            // before the call.
                            ToastUtil.showPrimary(msg);
                        }

                        @Override
                        public void onFinished(Context context) {

                        }
                    });
                    break;
                case R.id.layout_product:
                    // The login check, the tracking and the navigation all read
                    // relatedProductsOutPacket, which bind shows only when it has a product id.
                    if (!AppUtils.isLoggedIn()) {
                        DialogHelper.navigateToLogin(view.getContext(), null);
                        return;
                    }
                    SensorsEventTracker.trackCustH5ClickNoPosition(bean.relatedProductsOutPacket.productName,"社区主页帖子推荐");
                    Analytics.ClickTracker.trackProductClick(view.getContext(), bean.relatedProductsOutPacket.productName, String.valueOf(position), bean.relatedProductsOutPacket.productId);
                    TrackerEntity product = TrackerUtil.createEntity(view.getContext(), "app://community.example");
                    product.areaId = "2";
                    product.pageId = bean.accountId;
                    TrackerUtil.track(view.getContext(), product);
                    LoanDetailActivity.start(view.getContext(), bean.relatedProductsOutPacket.productId, 0, bean.relatedProductsOutPacket.productName, bean.relatedProductsOutPacket.productImg, bean.relatedProductsOutPacket.productUrl, "", "");

                    break;
                default:
                    // Tracks the tap with areaId "3" and index "2", then opens the post detail
                    // with the post id, the author and the attention state.
                    TrackerEntity entity2 = TrackerUtil.createEntity(view.getContext(), "app://community.example");
                    entity2.areaId = "3";
                    entity2.pageId = bean.accountId;
                    entity2.index = "2";
                    TrackerUtil.track(view.getContext(), entity2);
                    Analytics.ClickTracker.trackListClick(view.getContext(),"bbs_all_list");
                    Intent intent1 = new Intent(view.getContext(), BBSDetailActivity.class);
                    intent1.putExtra("prefectureId", "");
                    intent1.putExtra("articlePostId", "" + bean.articlePostId);
                    intent1.putExtra("isCollection", "" + bean.isAttention);
                    intent1.putExtra("accountId", bean.accountId);
                    view.getContext().startActivity(intent1);
                    break;
            }
        }

        /**
         * 长按弹出帖子管理操作框
         */
        @OnLongClick(R.id.content_ll)
        public boolean onViewLongClicked(View view) {
            // The moderation menu opens only when AppConstants.defaultValue is "1". Returning
            // false otherwise leaves the long press unconsumed.
            if (AppConstants.defaultValue.equals("1")) {
                DialogHelper.showLayoutDialog(activity, R.layout.dialog_postcomment_operating, menuClickListener, menuItemIds);
                return true;
            }
            return false;
        }

        /**
         * Maps the tapped menu entry to an operation code, adds the acting account, the post
         * author and the post id, then closes the dialog and sends the request. Each ViewHolder
         * has its own listener, so bean is that holder's post at the time of the tap.
         */
        View.OnClickListener menuClickListener = new View.OnClickListener() {
            public void onClick(final View v) {
                final Map<String, String> params = new HashMap<>();
                switch (v.getId()) {
                    case R.id.text_delete_post: // 删除帖子
                        params.put("operation", "1");
                        break;
                    case R.id.text_prohibited_send_post: // 禁止发帖
                        params.put("operation", "3");
                        break;
                    case R.id.text_prohibited_reply_post: // 禁止回复
                        params.put("operation", "4");
                        break;
                    case R.id.text_prohibited_reply_send_post: // 禁止发帖并回复
                        params.put("operation", "5");
                        break;
                    case R.id.text_one_key_delete_gossip: // 一键删除八卦
                        params.put("operation", "6");
                        break;
                }
                params.put("accountId", UserInfo.accountId);
                params.put("commentatorId", bean.accountId);
                params.put("articlePostId", bean.articlePostId);
                final PostListBean.DataBean removedBean = bean;
                // 关闭对话框
                DialogHelper.dismissCommonDialog();
                ApiRequests2.deletePostOrReply(activity, params, new ResponseCallback<String>() {
                    @Override
                    public void onSucceed(Context context, String result) {
                        onDeleteSucceed(context, (String) result);
                    }

                    /**
                     * 删除请求成功
                     */
                    public void onDeleteSucceed(Context context, String msg) {
                        ToastUtil.showPrimary(activity.getResources().getString(R.string.text_operating_success));
                        if (params.get("operation").equals("1") || params.get("operation").equals("6")) {
                            // The row is removed by the post captured at click time, so a list
                            // that shifted before the reply arrives still loses the right row.
                            // Operation "6" removes every post of that user.
                            if (params.get("operation").equals("6")) {
                                // Walks backwards so that removing an element does not shift the
                                // indexes still to be visited.
                                for (int k = items.size() - 1; k >= 0; k--) {
                                    if (items.get(k) instanceof PostListBean.DataBean && TextUtils.equals(((PostListBean.DataBean) items.get(k)).accountId, params.get("commentatorId"))) {
                                        items.remove(k);
                                    }
                                }
                            } else {
                                // List.remove(Object) removes the first element equal to the
                                // captured post.
                                items.remove(removedBean);//将该删除的项从adapter移除
                            }
                            notifyDataSetChanged();//刷新adapter
                        }
                    }

                    @Override
                    public void onError(Context context, String msg) {
                        ToastUtil.showPrimary(activity.getResources().getString(R.string.text_find_error));
                    }

                    @Override
                    public void onFinished(Context context) {

                    }
                });

            }
        };
    }

    /**
     * Ids of the moderation menu entries, passed with menuClickListener to showLayoutDialog. One
     * array is shared by all holders.
     */
    int[] menuItemIds = {R.id.text_delete_post, R.id.text_prohibited_reply_post, R.id.text_prohibited_send_post, R.id.text_prohibited_reply_send_post, R.id.text_one_key_delete_gossip};

    /**
     * Callbacks from the post action menu. onItemAction serves the follow entry and onItemRemoved
     * the store entry, and each receives the post of the tapped row.
     */
    public interface ItemActionListener {
        void onItemAction(PostListBean.DataBean item);

        void onItemRemoved(PostListBean.DataBean item);
    }
}
