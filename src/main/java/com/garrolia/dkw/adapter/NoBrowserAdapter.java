/*
 * Fills a ListView with loan product rows and lets the user dismiss a product through a feedback
 * popup. getView recycles row views, and a ViewHolder binds each product's name, icon, amount,
 * reason and first label, wires the apply, row and delete clicks, and asks the LoadMoreListener
 * for more rows near the end of the list. The delete button builds one popup at a time:
 * bindPopView inflates it and binds the adapter's own pop fields to it. Picking apply or unApply
 * sets feedbackType and fetches up to six reason labels, and submitting sends the checked labels.
 * On success the product is removed through TextViewUtils, the FeedbackListener is told and an
 * EventBus message is posted.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.entity.ProductLabelEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.product.detail.DetailDiscussResult;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.EventDefinitions;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.CheckTextView;
import com.garrolia.dkw.views.HaveLableTextView;
import com.garrolia.dkw.widget.CustomPopWindow;
import com.garrolia.dkw.widget.MixtureTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoBrowserAdapter extends BaseAdapter {
    /**
     * Backing list for every row; it starts empty and is only ever cleared or appended to, never
     * replaced, so getProduct and getView index into this same list.
     */
    private List<LoanProductListBean.ProductEntity> products=new ArrayList<>();
    private String feedbackType;
    private LoadMoreListener loadMoreListener=null;
    private FeedbackListener feedbackListener=null;
    private Context context;
    private ListView listView;
    /**
     * Both listeners are called without null checks (onLoadMore while binding rows,
     * onFeedbackSubmitted after a successful submit), so callers must pass real instances.
     */
    public NoBrowserAdapter(Context context,ListView listView,LoadMoreListener loadMoreListener,FeedbackListener feedbackListener) {
        this.context=context;
        this.listView=listView;
        this.loadMoreListener=loadMoreListener;
        this.feedbackListener=feedbackListener;
    }
    public LoanProductListBean.ProductEntity getProduct(int index) {
        return products.get(index);
    }
    /**
     * Each change to the list is followed by notifyDataSetChanged so the ListView redraws from the
     * new contents.
     */
    public void clearProducts(){
        products.clear();
        notifyDataSetChanged();
    }
    /**
     * Null or empty input is ignored and causes no redraw; otherwise the items are appended after
     * the existing ones.
     */
    public void addProducts(List<LoanProductListBean.ProductEntity> products){
        if(null != products && products.size()>0){
            this.products.addAll(products);
            notifyDataSetChanged();
        }
    }
    /**
     * Replacing goes through clear then add, so passing null or an empty list leaves the adapter
     * empty.
     */
    public void setProducts(List<LoanProductListBean.ProductEntity> products){
        clearProducts();
        addProducts(products);
    }
    @Override
    public int getCount() {
        return null==products ? 0 :products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across removals or reloads.
        return position;
    }

    /**
     * The popup and its root view are shared adapter state: only the popup opened most recently is
     * referenced here.
     */
    private CustomPopWindow popWindow;
    private ViewGroup popView;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(null == convertView){
            convertView = View.inflate(context, R.layout.item_product_list_new,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        holder.bind(products.get(position),position);
        return convertView;
    }
    /**
     * Holds one row's views and rebinds them for whichever product the recycled row now shows.
     */
    class ViewHolder{
        @BindView(R.id.iv_tag)
        ImageView mIvTag;

        @BindView(R.id.iv_delete)
        ImageView mDelete;
        @BindView(R.id.iv_icon)
        CircleImageView mIcon;
        @BindView(R.id.tv_name)
        TextView mProductName;
        @BindView(R.id.tv_apply)
        TextView mTvApply;
        @BindView(R.id.tv_tag)
        TextView tag;
        @BindView(R.id.tv_title)
        MixtureTextView mTvTitle;
        @BindView(R.id.tv_money)
        TextView mTvMoney;

        View itemView;

        /**
         * ButterKnife fills the annotated fields from itemView; the row view is also kept for
         * click handling and as the popup anchor.
         */
        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;

        }
        /**
         * Rows are reused, so each state that varies per product (new tag, label visibility,
         * title) is reset here before being set again.
         */
        public void bind(final LoanProductListBean.ProductEntity entity,final int position) {
            if(!TextUtils.isEmpty(entity.productName)){
                mProductName.setText(entity.productName);
            }
            // The new-product marker is hidden first and shown only when isNew is exactly "1".
            mIvTag.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(entity.isNew)&&TextUtils.equals("1",entity.isNew)){
                mIvTag.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadRoundedImage(entity.productImg,mIcon,R.drawable.itembg_defalut);
            // The loan_range_max string is formatted with the amount, and everything from index 4
            // to the end is colored, so the first four characters keep the default color. For
            // example, a formatted string of length 12 gets the color on characters 4 through 11.
            if(!TextUtils.isEmpty(entity.loanRangeMax)) {
                String loanRangeMax = String.format(context.getString(R.string.loan_range_max), entity.loanRangeMax);
                SpannableString spannableString = new SpannableString(loanRangeMax);
                int start = 4;
                int end = loanRangeMax.length();
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_356BFE)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvMoney.setText(spannableString);
            }
            // With a label present the reason is prefixed by two spaces; without one it is shown
            // as is. An empty reason sets two spaces as the text.
            if (!TextUtils.isEmpty(entity.recommendReason)){
                mTvTitle.setVisibility(View.VISIBLE);
                if (entity.productLabel != null && entity.productLabel.size() > 0) {
                    mTvTitle.setText("  " + entity.recommendReason);
                } else {
                    mTvTitle.setText("" + entity.recommendReason);
                }
            }else{
                mTvTitle.setText("  ");
            }
            // Only the first label of the product is shown. With no labels the tag is cleared and
            // made INVISIBLE, which keeps its layout space, unlike the GONE set just before.
            tag.setVisibility(View.GONE);
            if (entity.productLabel != null && entity.productLabel.size() > 0) {
                ProductLabelEntity productLabelEntity = entity.productLabel.get(0);
                TextViewUtils.setLabel(context, tag, productLabelEntity.labelLcolor, productLabelEntity.lableName);
            } else { //没有给标签
                TextViewUtils.setLabel(context, tag, "", "");
                tag.setVisibility(View.INVISIBLE);
            }
            mTvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every click handler here returns early on a fast repeat click, so a double
                    // tap does not run the action twice.
                    if(ClickUtil.isFastClick()){
                        return;
                    }
                    // An empty accountId means no logged-in user, so a login screen is opened
                    // instead of the product.
                    if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                        TextViewUtils.startLogin(v.getContext());
                    } else {
                        //推荐产品点击事件
                        Analytics.ClickTracker.trackApplyClick(v.getContext(),entity.productName,String.valueOf(position),entity.productId);
                        // The apply path records the click, sends a tracker entity with areaId "2"
                        // and index "1", and then opens the detail page.
                        TrackerEntity entity2 = TrackerUtil.createEntity(v.getContext(), "xulu://index.guanjia.com");
                        entity2.areaId = "2";
                        entity2.pageId = entity.productId;
                        entity2.index = "1";
                        TrackerUtil.track(v.getContext(), entity2);
                        LoanDetailActivity.start(v.getContext(), entity.productId, 0, entity.productName,
                                entity.productImg,entity.productUrl,"","");
                    }
                }
            });
            mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickUtil.isFastClick()){
                        return;
                    }
                    // The whole row view is passed as the anchor, which later serves to show the
                    // popup and to remove this row.
                    showDeletePopWindow(itemView,entity,position);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickUtil.isFastClick()){
                        return;
                    }
                    // The row path opens the detail page without any login check and tracks with a
                    // different URI than the apply button and without an index.
                    Analytics.ClickTracker.trackItemClick(context,entity.productId,entity.productName);
                    LoanDetailActivity.start(v.getContext(), entity.productId,0,entity.productName,
                            entity.productImg,entity.productUrl,"","");
                    TrackerEntity entity2 = TrackerUtil.createEntity(v.getContext(), "xulu://index.recommend.guanjia.com");
                    entity2.areaId = "2";
                    entity2.pageId = entity.productId;
                    TrackerUtil.track(v.getContext(), entity2);

                }
            });
            // A load-more request fires when the last visible row is the second to last of the
            // list. For example, with 20 products it fires while the last visible index is 18, on
            // each bind that sees that state, passing the position being bound.
            int lastVisibleIndex = listView.getLastVisiblePosition();
            if (lastVisibleIndex == getCount() - 2) {
                loadMoreListener.onLoadMore(position);
            }
        }
    }
    /**
     * These fields belong to the feedback popup, not to a row; bindPopView binds them to each
     * newly inflated popup, so they are null until the first popup opens and always point at the
     * latest one.
     */
    @BindView(R.id.image_product_icon)
    CircleImageView pop_image_product_icon;
    @BindView(R.id.image_product_delete)
    ImageView image_product_delete;
    @BindView(R.id.haveLableTextView)
    HaveLableTextView pop_haveLableTextView;
    @BindView(R.id.tv_name)
    TextView pop_tv_name;
    @BindView(R.id.text_max_apply)
    TextView pop_text_max_apply;
    @BindView(R.id.apply)
    RadioButton apply;
    @BindView(R.id.unApply)
    RadioButton unApply;
    @BindView(R.id.text_delete_reason_frist)
    CheckTextView one;
    @BindView(R.id.text_delete_reason_second)
    CheckTextView second;
    @BindView(R.id.text_delete_reason_third)
    CheckTextView third;
    @BindView(R.id.text_delete_reason_fourth)
    CheckTextView fourth;
    @BindView(R.id.text_delete_reason_five)
    CheckTextView five;
    @BindView(R.id.text_delete_reason_six)
    CheckTextView six;
    @BindView(R.id.text_unwant_apply)
    TextView text_unwant_apply;
    @BindView(R.id.line_window)
    LinearLayout line_window;
    @BindView(R.id.image_line)
    ImageView pop_image_line;
    @BindView(R.id.line_show)
    LinearLayout pop_line_show;
    @BindView(R.id.text_once_apply)
    TextView pop_text_once_apply_windows;
    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before the cast. For example, 20 dp
     * at density 2.75 gives 55.5, so 55.
     */
    protected int dpToPx(float dp) {
        return (int) (dp * this.context.getResources().getDisplayMetrics().density + 0.5F);
    }
    private PopAnimationTimer countDownTimer;

    /**
     * Grows the divider image from nothing to a square of about 38 dp, anchored to the right, over
     * the countdown, then stretches it to fill its parent.
     */
    private class PopAnimationTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public PopAnimationTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The subtraction and division run in long arithmetic, so the size grows in whole dp
            // steps. For example, 185 ms left gives (380 - 185) / 10 = 19 dp.
            float changeValue = (380 - millisUntilFinished) / 10;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    dpToPx(changeValue), dpToPx(changeValue));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            pop_image_line.setLayoutParams(params);
        }

        @Override
        public void onFinish() {
            // At the end the fixed square size is replaced by MATCH_PARENT on both sides, and the
            // field reference is cleared.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            pop_image_line.setLayoutParams(params);
            countDownTimer = null;
        }
    }
    /**
     * Run after a 50 ms delay on the anchor view's message queue; each call starts a new 380 ms
     * timer ticking every 10 ms, about 38 ticks, and reveals the hidden section with its enter
     * animation.
     */
    private void showPopLineAnimation(final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countDownTimer != null) {
                    countDownTimer = null;
                }
                new PopAnimationTimer(380, 10).start();
                pop_line_show.setVisibility(View.VISIBLE);
                Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.popwindow_anim_in_lin);
                pop_line_show.setAnimation(animation2);
            }
        }, 50);
    }
    /**
     * The popup content must exist before the builder runs, so bindPopView is called first to
     * inflate popView and wire its handlers; the reason section starts hidden until apply or
     * unApply is chosen.
     */
    private void showDeletePopWindow(final View view, final LoanProductListBean.ProductEntity entity,final int position) {
        if(null != popWindow){
            popWindow = null;
        }
        if(null != popView){
            popView = null;
        }
        bindPopView(entity,position,view);

        pop_line_show.setVisibility(View.GONE);

        // The popup spans the screen width, wraps its height, takes focus, dims the background and
        // closes on an outside touch; it is shown centered over the row's window.
        popWindow = new CustomPopWindow.PopupWindowBuilder(view.getContext())
                .setContentView(popView)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable2(true)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .setDimBackground(true)
                .setOutsideTouchable(true)
                .build();
        popWindow.showAtLocation(view,Gravity.CENTER, 0, 0);

        // When the system popup is dismissed, including by an outside touch, the wrapper's own
        // dismiss is called as well.
        popWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindow.dismiss();
            }
        });
    }
    /**
     * Each popup gets a fresh layout, and ButterKnife rebinds the adapter's pop fields to it.
     * feedbackType is reset to null, so a submit before choosing apply or unApply sends null.
     */
    private void bindPopView(final LoanProductListBean.ProductEntity entity, final int position,final View anchorView) {
        popView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_home_productlist_delete,null);
        ButterKnife.bind(this,popView);
        feedbackType = null;

        ImageLoader.loadResizedImage(entity.productImg, pop_image_product_icon,R.drawable.itembg_defalut
        );
        // The four branches pass the reason and the first label's name and color, substituting
        // empty strings for whichever is absent.
        if (!TextUtils.isEmpty(entity.recommendReason)) {
            if (entity.productLabel != null && entity.productLabel.size() > 0) {
                pop_haveLableTextView.setContent(entity.recommendReason, entity.productLabel.get(0).lableName, entity.productLabel.get(0).labelLcolor);
            } else {
                pop_haveLableTextView.setContent(entity.recommendReason, "", "");
            }
        } else {
            if (entity.productLabel != null && entity.productLabel.size() > 0) {
                pop_haveLableTextView.setContent("", entity.productLabel.get(0).lableName, entity.productLabel.get(0).labelLcolor);
            } else {
                pop_haveLableTextView.setContent("", "", "");
            }
        }

        if (!TextUtils.isEmpty(entity.productName)) {
            pop_tv_name.setText(entity.productName);
        }
        if (!TextUtils.isEmpty(entity.loanRangeMax)) {
            // The amount is inserted into an HTML snippet and rendered with Html.fromHtml, so the
            // amount appears in the font color.
            pop_text_max_apply.setText(Html.fromHtml(String.format("最高可贷<font color=\"#356bef\">%s元", entity.loanRangeMax)));
        }
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopLineAnimation(anchorView);

                // feedbackType is an adapter field, cleared when a popup opens, that submitFeedback
                // reads later. The last choice clicked in this popup, "1" or "2", is the one sent.
                feedbackType = "1";
                loadFeedbackLabels(feedbackType);
            }
        });
        unApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopLineAnimation(anchorView);

                feedbackType = "2";
                loadFeedbackLabels(feedbackType);
            }
        });
        // Submitting needs a login; without one the popup is closed before the login dialog is
        // shown.
        text_unwant_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickUtil.isFastClick()){
                    return;
                }
                if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                    DialogHelper.showLoginDialog((Context) context, (ActivityCallbacks.Callback) null);
                } else {
                    //产品反馈
                    String labelName = "";
                    if (one.getVisibility() == View.VISIBLE && one.getClick()) {
                        labelName += one.getText().toString().trim();
                    }
                    if (second.getVisibility() == View.VISIBLE && second.getClick()) {
                        if (labelName.length() > 0) {
                            labelName = labelName + "," + second.getText().toString().trim();
                        } else {
                            labelName = second.getText().toString().trim();
                        }
                    }
                    if (third.getVisibility() == View.VISIBLE && third.getClick()) {
                        if (labelName.length() > 0) {
                            labelName = labelName + "," + third.getText().toString().trim();
                        } else {
                            labelName = third.getText().toString().trim();
                        }
                    }
                    if (fourth.getVisibility() == View.VISIBLE && fourth.getClick()) {
                        if (labelName.length() > 0) {
                            labelName = labelName + "," + fourth.getText().toString().trim();
                        } else {
                            labelName = fourth.getText().toString().trim();
                        }
                    }
                    if (five.getVisibility() == View.VISIBLE && five.getClick()) {
                        if (labelName.length() > 0) {
                            labelName = labelName + "," + five.getText().toString().trim();
                        } else {
                            labelName = five.getText().toString().trim();
                        }
                    }
                    if (six.getVisibility() == View.VISIBLE && six.getClick()) {
                        if (labelName.length() > 0) {
                            labelName = labelName + "," + six.getText().toString().trim();
                        } else {
                            labelName = six.getText().toString().trim();
                        }
                    }
                    submitFeedback(entity,anchorView,position,labelName);
                }
            }
        });
        image_product_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses the popup; nothing is sent.
                popWindow.dismiss();
            }
        });
    }
    /**
     * The request carries the product id, the fixed version "2.0", the current account, the
     * feedbackType chosen in the popup (possibly null) and the comma-joined labels.
     */
    private void submitFeedback(final LoanProductListBean.ProductEntity product, final View anchorView, final int position, String feedbackLabel) {
        Map<String, String> map = new HashMap<>();
        map.put("feedbackProductId", product.productId);
        map.put("versionId", "2.0");
        map.put("accountId", UserSession.UserInfo.accountId);
        map.put("feedbackType", feedbackType);
        map.put("feedbackLabel", feedbackLabel);

        ApiRequests2.queryOpinionFeedback(context, map, new ResponseCallback<String>() {
            @Override
            public void onSucceed(Context context, String data) {
                handleSuccess(context, data);
            }

            @Override
            public void onError(Context context, String message) {
                ToastUtil.showPrimary(message);
            }
            public void handleSuccess(Context context, String data) {
                //不感兴趣提交成功后立刻刷新
                feedbackListener.onFeedbackSubmitted();
                EventBus.getDefault().post(new EventDefinitions.EventMessage(22222));
                TextViewUtils.removeItem(anchorView, products.indexOf(product), products, NoBrowserAdapter.this);
                ToastUtil.showPrimary("你可以前往\"个人中心\"管理产品哦");
            }

            @Override
            public void onFinished(Context context) {
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });
    }

    /**
     * The labels depend on the chosen type; each choice click sends a new request, and the
     * response refills the six reason slots of the current popup.
     */
    private void loadFeedbackLabels(String feedbackType){
        ApiRequests2.getOpinionFeedbackLabels(context, feedbackType, "2.0", new ResponseCallback<DetailDiscussResult>() {
            @Override
            public void onSucceed(Context context, DetailDiscussResult data) {
                handleLabels(context, data);
            }

            // All six slots are hidden first, so slots from an earlier response do not linger.
            // Only the first six labels are shown.
            public void handleLabels(Context context, DetailDiscussResult data) {
                one.setVisibility(View.INVISIBLE);
                second.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);
                fourth.setVisibility(View.INVISIBLE);
                five.setVisibility(View.INVISIBLE);
                six.setVisibility(View.INVISIBLE);
                if (null != data && data.productLabelList.size() > 0) {
                    // More than six labels are capped at six. For example, 9 labels choose case 6
                    // and labels 7 to 9 are never shown; 3 labels fill the first three slots and
                    // leave the rest invisible.
                    switch (Math.min(data.productLabelList.size(), 6)) {
                        case 1:
                            one.setVisibility(View.VISIBLE);
                            one.setText(data.productLabelList.get(0).labelName);
                            break;
                        case 2:
                            one.setVisibility(View.VISIBLE);
                            second.setVisibility(View.VISIBLE);
                            one.setText(data.productLabelList.get(0).labelName);
                            second.setText(data.productLabelList.get(1).labelName);
                            break;
                        case 3:
                            one.setVisibility(View.VISIBLE);
                            second.setVisibility(View.VISIBLE);
                            third.setVisibility(View.VISIBLE);
                            one.setText(data.productLabelList.get(0).labelName);
                            second.setText(data.productLabelList.get(1).labelName);
                            third.setText(data.productLabelList.get(2).labelName);
                            break;
                        case 4:
                            one.setVisibility(View.VISIBLE);
                            second.setVisibility(View.VISIBLE);
                            third.setVisibility(View.VISIBLE);
                            fourth.setVisibility(View.VISIBLE);
                            one.setText(data.productLabelList.get(0).labelName);
                            second.setText(data.productLabelList.get(1).labelName);
                            third.setText(data.productLabelList.get(2).labelName);
                            fourth.setText(data.productLabelList.get(3).labelName);
                            break;
                        case 5:
                            one.setVisibility(View.VISIBLE);
                            second.setVisibility(View.VISIBLE);
                            third.setVisibility(View.VISIBLE);
                            fourth.setVisibility(View.VISIBLE);
                            five.setVisibility(View.VISIBLE);
                            one.setText(data.productLabelList.get(0).labelName);
                            second.setText(data.productLabelList.get(1).labelName);
                            third.setText(data.productLabelList.get(2).labelName);
                            fourth.setText(data.productLabelList.get(3).labelName);
                            five.setText(data.productLabelList.get(4).labelName);
                            break;
                        case 6:
                            one.setVisibility(View.VISIBLE);
                            second.setVisibility(View.VISIBLE);
                            third.setVisibility(View.VISIBLE);
                            fourth.setVisibility(View.VISIBLE);
                            five.setVisibility(View.VISIBLE);
                            six.setVisibility(View.VISIBLE);
                            one.setText(data.productLabelList.get(0).labelName);
                            second.setText(data.productLabelList.get(1).labelName);
                            third.setText(data.productLabelList.get(2).labelName);
                            fourth.setText(data.productLabelList.get(3).labelName);
                            five.setText(data.productLabelList.get(4).labelName);
                            six.setText(data.productLabelList.get(5).labelName);
                            break;
                    }
                }
            }

            @Override
            public void onError(Context context, String message) {
                // On error the slots are set to GONE, which, unlike the INVISIBLE used on success,
                // also removes their layout space.
                one.setVisibility(View.GONE);
                second.setVisibility(View.GONE);
                third.setVisibility(View.GONE);
                fourth.setVisibility(View.GONE);
                five.setVisibility(View.GONE);
                six.setVisibility(View.GONE);
            }

            @Override
            public void onFinished(Context context) {

            }
        });
    }
    /**
     * Called from row binding with the position being bound when the list nears its end.
     */
    public interface LoadMoreListener{
        void onLoadMore(Integer pos);
    }
    /**
     * Called once a feedback submit succeeds, before the row is removed.
     */
    public interface FeedbackListener{
        void onFeedbackSubmitted();
    }
}
