/*
 * Feeds a ListView with loan product rows and runs a delete-and-feedback popup for each row.
 * getView reuses row views through ViewHolder, whose bind fills the row, wires its apply, delete
 * and row clicks, and calls the LoadMoreListener when the last visible position reaches the
 * second-to-last item. The delete button opens a popup built by showDeletePopup and bindPopupView.
 * Picking applied or not applied sets feedbackType and fetches up to six reason labels; submitting
 * joins the checked labels and calls submitFeedback, which removes the row on success. The popup
 * views are bound onto the adapter itself, so only the newest popup's views are reachable.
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
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.loancenter.LoanProductActivity_2_0;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.entity.ProductLabelEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.product.detail.DetailDiscussResult;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.CheckTextView;
import com.garrolia.dkw.views.HaveLableTextView;
import com.garrolia.dkw.widget.CustomPopWindow;
import com.garrolia.dkw.widget.MixtureTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanProductAdapterNew extends BaseAdapter {
    /**
     * Serves as the context for inflation, strings, resources, image loading and network requests.
     */
    private LoanProductActivity_2_0 activity;
    /**
     * Null until setList runs, and getCount reports 0 until then; submitFeedback removes entries
     * from this same list.
     */
    private List<LoanProductListBean.ProductEntity> products;
    /**
     * Read only for its last visible position, which decides when to ask for more products.
     */
    private ListView listView;
    private LoadMoreListener loadMoreListener;
    /**
     * The current popup and its inflated content, both replaced each time showDeletePopup runs.
     */
    private CustomPopWindow popWindow;
    private ViewGroup popView;
    private LineCountDownTimer lineTimer;

    public LoanProductAdapterNew(LoanProductActivity_2_0 activity, ListView listView, LoadMoreListener loadMoreListener) {
        this.activity = activity;
        this.listView = listView;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Stores the caller's list reference itself, untyped, so later changes the caller makes to
     * that list show up here; this method does not notify the ListView.
     */
    public void setList(List list) {
        this.products = list;
    }

    /**
     * Throws if setList has not supplied a list or the position is out of range.
     */
    public LoanProductListBean.ProductEntity getProduct(int position) {
        return products.get(position);
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when rows before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder saved in
        // the view's tag is reused.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_product_list_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for both new and recycled rows, so it must reset any view state an earlier product
        // may have left.
        holder.bind(products.get(position), position);
        return convertView;
    }

    /**
     * Caches one row's views, filled by the generated binding, and keeps the row view for click
     * handling and as the popup anchor.
     */
    class ViewHolder {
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

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        public void bind(final LoanProductListBean.ProductEntity product, final int position) {
            if (!TextUtils.isEmpty(product.productName)) {
                mProductName.setText(product.productName);
            }
            // Hidden first because the row may be recycled; shown again only when isNew is exactly
            // "1".
            mIvTag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(product.isNew) && TextUtils.equals("1", product.isNew)) {
                mIvTag.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadRoundedImage(product.productImg, mIcon, R.drawable.itembg_defalut);
            //最大可贷金额，获取到有值才显示，否则不显示
            if (!TextUtils.isEmpty(product.loanRangeMax)) {
                // The formatted string is colored from index 4 to its end, leaving its first four
                // characters in the default color. For example, a 12-character result has
                // characters 4 through 11 colored.
                String loanRangeMax =
                        String.format(activity.getString(R.string.loan_range_max), product.loanRangeMax);
                SpannableString builder = new SpannableString(loanRangeMax);
                builder.setSpan(
                        new ForegroundColorSpan(activity.getResources().getColor(R.color.color_356BFE)), 4,
                        loanRangeMax.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvMoney.setText(builder);
            }
            //标题，有推荐理由时显示推荐理由
            if (!TextUtils.isEmpty(product.recommendReason)) {
                mTvTitle.setVisibility(View.VISIBLE);
                // The title gets two leading spaces only when the product has at least one label.
                if (product.productLabel != null && product.productLabel.size() > 0) {
                    mTvTitle.setText("  " + product.recommendReason);
                } else {
                    mTvTitle.setText(product.recommendReason);
                }
            } else {
                mTvTitle.setText("  ");
            }
            // Only the first label is shown. With no label the tag is cleared and set INVISIBLE,
            // which keeps its layout space, unlike the GONE reset above.
            tag.setVisibility(View.GONE);
            if (product.productLabel != null && product.productLabel.size() > 0) {
                ProductLabelEntity productLabelEntity = product.productLabel.get(0);
                TextViewUtils.setLabelView(activity, tag, productLabelEntity.labelLcolor, productLabelEntity.lableName);
            } else {
                TextViewUtils.setLabelView(activity, tag, "", "");
                tag.setVisibility(View.INVISIBLE);
            }
            // Listeners are replaced on every bind so they capture this row's current product and
            // position.
            mTvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rapid repeat taps are dropped; a user with no account id is sent to login
                    // before any tracking or navigation happens.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }

                    if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                        TextViewUtils.openLogin(activity);
                        return;
                    }

                    // The tracked position is the adapter position from getView, converted to
                    // text.
                    Analytics.ClickTracker.trackProductClick(view.getContext(), product.productName, String.valueOf(position), product.productId);
                    TrackerEntity entity = TrackerUtil.createEntity(view.getContext(), "xulu://index.guanjia.com");
                    entity.areaId = "2";
                    entity.pageId = product.productId;
                    entity.index = "1";
                    TrackerUtil.track(view.getContext(), entity);

                    LoanDetailActivity.start(view.getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl, "", "");
                }
            });

            mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // Deletion is offered only when the adapter holds at least six products. For
                    // example, with 5 products a toast appears instead; with 6 the popup opens.
                    if (getCount() < 6) {
                        ToastUtil.showPrimary(activity.getString(R.string.delete_product_toast));
                    } else {
                        showDeletePopup(itemView, product, position);
                    }
                }
            });

            // Tapping the row opens the detail screen with no fast-click or login check, and
            // tracking runs after the activity start is requested.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.ClickTracker.trackRecommendClick(activity, product.productId, product.productName);
                    LoanDetailActivity.start(v.getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl, "", "");
                    TrackerEntity entity = TrackerUtil.createEntity(v.getContext(), "xulu://index.recommend.guanjia.com");
                    entity.areaId = "2";
                    entity.pageId = product.productId;
                    TrackerUtil.track(v.getContext(), entity);
                }
            });
            // The check runs on every bind. For example, with 20 products and last visible
            // position 18, the row being bound passes its own position to onLoadMore, and every
            // row bound while this holds does the same.
            int lastVListPosition = listView.getLastVisiblePosition();
            if (getCount() - 2 == lastVListPosition) {
                loadMoreListener.onLoadMore(position);
            }
        }
    }

    /**
     * Receives the position of the row whose bind met the load-more condition.
     */
    public interface LoadMoreListener {
        void onLoadMore(Integer pos);
    }


    //popwindow
    @BindView(R.id.image_product_icon)
    CircleImageView pop_image_product_icon;
    /**
     * Like the icon field above, these fields are filled by ButterKnife.bind(this, popView) in
     * bindPopupView, not at construction. They are null until the first popup opens and then point
     * into the most recent popup.
     */
    @BindView(R.id.haveLableTextView)
    HaveLableTextView pop_haveLableTextView;
    @BindView(R.id.tv_name)
    TextView pop_tv_name;
    @BindView(R.id.text_once_apply)
    TextView pop_text_once_apply_windows;
    @BindView(R.id.text_max_apply)
    TextView pop_text_max_apply;
    @BindView(R.id.apply)
    RadioButton apply;
    @BindView(R.id.unApply)
    RadioButton unApply;
    /**
     * Reset to null for each new popup, so if neither type button is tapped, submitFeedback sends
     * a null type.
     */
    private String feedbackType;
    @BindView(R.id.image_product_delete)
    ImageView image_product_delete;
    @BindView(R.id.text_unwant_apply)
    TextView text_unwant_apply;
    @BindView(R.id.line_window)
    LinearLayout line_window;
    /**
     * Six fixed reason slots, filled in order by loadFeedbackLabels; submit reads only the slots
     * that are visible and checked.
     */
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
    @BindView(R.id.line_show)
    LinearLayout pop_line_show;//三角的动画
    /**
     * Grown by LineCountDownTimer from 0dp to about 38dp square, aligned right, and then stretched
     * to fill its parent.
     */
    @BindView(R.id.image_line)
    ImageView pop_image_line;

    private void showPopLineAnimated(final View anchorView) {
        // Runs 50 ms later on the anchor view's message queue. It then starts a fresh 380 ms timer
        // ticking every 10 ms, reveals the line container and attaches the in-animation to it.
        anchorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lineTimer != null) {
                    lineTimer = null;
                }
                new LineCountDownTimer(380L, 10L).start();
                pop_line_show.setVisibility(View.VISIBLE);
                Animation animtion = AnimationUtils.loadAnimation(activity, R.anim.popwindow_anim_in_lin);
                pop_line_show.setAnimation(animtion);
            }
        }, 50L);

    }

    /**
     * 展开删除的弹框，用于调整我已申请或者未申请
     */
    private void showDeletePopup(final View itemView, final LoanProductListBean.ProductEntity product, final int position) {
        //清除之前的popwindow和view
        if (popWindow != null) popWindow = null;
        if (popView != null) popView = null;
        // Must run before the builder: it inflates popView and binds the pop_* fields the lines
        // below use. The line container then stays hidden until a type button is tapped.
        bindPopupView(product, position, itemView);
        pop_line_show.setVisibility(View.GONE);
        // The popup is full width and wraps its content height. It is focusable, dims the
        // background and closes on an outside touch.
        popWindow = new CustomPopWindow.PopupWindowBuilder(itemView.getContext()).setContentView(popView).setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setFocusable2(true).setAnimationStyle(R.style.CustomPopWindowStyle)
                .setDimBackground(true)
                .setOutsideTouchable(true)
                .build();
        // Centered in the window that holds the row, with no offset.
        popWindow.showAtLocation(itemView, Gravity.CENTER, 0, 0);
        popWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindow.dismiss();
            }
        });
    }

    /**
     * 为popWindow绑定ui
     */
    private void bindPopupView(final LoanProductListBean.ProductEntity product, final int position, final View view) {
        // Inflated with no parent, and then ButterKnife.bind replaces every popup field on this
        // adapter with views from this new layout.
        popView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.pop_home_productlist_delete, null);
        ButterKnife.bind(this, popView);
        // Clears the type left by an earlier popup.
        feedbackType = null;
        ImageLoader.loadResizedImage(product.productImg, pop_image_product_icon, R.drawable.itembg_defalut);
        // Covers all four combinations of recommend reason and first label, passing empty strings
        // for whatever is missing.
        if (!TextUtils.isEmpty(product.recommendReason)) {
            if (product.productLabel != null && product.productLabel.size() > 0) {
                //recommendReason有值，productLabel有值
                pop_haveLableTextView.setContent(product.recommendReason, product.productLabel.get(0).lableName, product.productLabel.get(0).labelLcolor);
            } else {
                //recommendReason有值，productLabel无值
                pop_haveLableTextView.setContent(product.recommendReason, "", "");
            }
        } else {
            if (product.productLabel != null && product.productLabel.size() > 0) {
                //recommendReason无值，productLabel有值
                pop_haveLableTextView.setContent("", product.productLabel.get(0).lableName, product.productLabel.get(0).labelLcolor);
            } else {
                //recommendReason无值，productLabel无值
                pop_haveLableTextView.setContent("", "", "");
            }
        }
        if (!TextUtils.isEmpty(product.productName)) {
            pop_tv_name.setText(product.productName);
        }
        if (!TextUtils.isEmpty(product.loanRangeMax)) {
            // The amount is inserted into HTML markup, so the view shows it in color rather than
            // as raw tags.
            pop_text_max_apply.setText(Html.fromHtml(String.format("最高可贷<font color=\"#356bef\">%s元", product.loanRangeMax)));
        }
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The line animation is posted on the row view passed in, not on the popup.
                showPopLineAnimated(view);
                // Type "1" is set for applied and "2" for not applied. submitFeedback reads this
                // field, so the last button tapped in this popup decides the type sent.
                feedbackType = "1";
                loadFeedbackLabels(feedbackType);
            }
        });

        unApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopLineAnimated(view);
                feedbackType = "2";
                loadFeedbackLabels(feedbackType);
            }
        });


        // Submits the chosen reasons. A user with no account id gets the popup closed and is sent
        // to login, and nothing is submitted.
        text_unwant_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                    //跳转到登录页面
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                    DialogHelper.navigateToLogin(activity, null);
                    return;
                }
                String text = "";
                //process cancel feedback

                if (one.getVisibility() == View.VISIBLE && one.getClick()) {
                    text = text + one.getText().toString().trim();
                }

                // A comma is added only when text already holds a label, so the result never
                // starts with one. For example, with slots two and four checked and labels "A" and
                // "B", the result is "A,B"; with none checked it stays "".
                if (second.getVisibility() == View.VISIBLE && second.getClick()) {
                    if (text.length() > 0) {
                        text = text + "," + second.getText().toString().trim();
                    } else {
                        text = second.getText().toString().trim();
                    }
                }

                if (third.getVisibility() == View.VISIBLE && third.getClick()) {
                    if (text.length() > 0) {
                        text = text + "," + third.getText().toString().trim();
                    } else {
                        text = third.getText().toString().trim();
                    }
                }
                if (fourth.getVisibility() == View.VISIBLE && fourth.getClick()) {
                    if (text.length() > 0) {
                        text = text + "," + fourth.getText().toString().trim();
                    } else {
                        text = fourth.getText().toString().trim();
                    }
                }
                if (five.getVisibility() == View.VISIBLE && five.getClick()) {
                    if (text.length() > 0) {
                        text = text + "," + five.getText().toString().trim();
                    } else {
                        text = five.getText().toString().trim();
                    }
                }
                if (six.getVisibility() == View.VISIBLE && six.getClick()) {
                    if (text.length() > 0) {
                        text = text + "," + six.getText().toString().trim();
                    } else {
                        text = six.getText().toString().trim();
                    }
                }

                //提交之后：请求服务器，弹出toast
                submitFeedback(product, view, position, text);
            }
        });

        // Closes the popup without sending anything.
        image_product_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * Sends product id, a fixed version, account id, the last-tapped feedbackType and the
     * comma-joined labels. An error shows the server message; onFinished closes the popup if it is
     * still showing.
     */
    private void submitFeedback(final LoanProductListBean.ProductEntity product, final View view, final int position, String text) {
        Map<String, String> params = new HashMap<>();
        params.put("feedbackProductId", product.productId);
        params.put("versionId", "2.0");
        params.put("accountId", UserSession.UserInfo.accountId);
        params.put("feedbackType", feedbackType);
        params.put("feedbackLabel", text);
        ApiRequests2.queryOpinionFeedback(activity, params, new ResponseCallback<String>() {
            @Override
            public void onError(Context context, String errorMsg) {
                ToastUtil.showPrimary(errorMsg);
            }

            @Override
            public void onSucceed(Context context, String response) {
                // Same load-more rule as in bind, checked before the row is removed. For example,
                // with 10 products and last visible position 8, onLoadMore gets this row's
                // position.
                int lastVListPosition = listView.getLastVisiblePosition();
                if (getCount() - 2 == lastVListPosition) {
                    loadMoreListener.onLoadMore(position);
                }
                // The index is looked up when the response arrives rather than taken from the
                // captured position, since earlier removals may have shifted the row.
                TextViewUtils.removeItem(view, products.indexOf(product), products, LoanProductAdapterNew.this);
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
     * Loads reason labels for the given type into the six fixed slots. Extra labels beyond six are
     * ignored.
     */
    private void loadFeedbackLabels(final String feedbackType) {
        // Requests labels for the chosen type with a fixed version string; the result only changes
        // slot visibility and text.
        ApiRequests2.getOpinionFeedbackLabels(activity, feedbackType, "2.0", new ResponseCallback<DetailDiscussResult>() {
            @Override
            public void onError(Context context, String errorMsg) {
                // On failure all six slots are GONE, so they take no space and submit skips them.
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

            @Override
            public void onSucceed(Context context, DetailDiscussResult response) {
                // Every slot starts INVISIBLE, keeping its space, and only the first n, where n is
                // the label count capped at 6, become visible. For example, 3 labels show slots
                // one to three, while four to six stay INVISIBLE and are ignored by submit.
                one.setVisibility(View.INVISIBLE);
                second.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);
                fourth.setVisibility(View.INVISIBLE);
                five.setVisibility(View.INVISIBLE);
                six.setVisibility(View.INVISIBLE);
                // An empty list leaves all slots INVISIBLE, so submitting sends an empty label
                // string.
                if (response == null || response.productLabelList.size() <= 0) {
                    return;
                }
                switch (Math.min(response.productLabelList.size(), 6)) {
                    case 1:
                        one.setVisibility(View.VISIBLE);
                        one.setText(response.productLabelList.get(0).labelName);
                        break;
                    case 2:
                        one.setVisibility(View.VISIBLE);
                        second.setVisibility(View.VISIBLE);
                        one.setText(response.productLabelList.get(0).labelName);
                        second.setText(response.productLabelList.get(1).labelName);
                        break;
                    case 3:

                        one.setVisibility(View.VISIBLE);
                        second.setVisibility(View.VISIBLE);
                        third.setVisibility(View.VISIBLE);
                        one.setText(response.productLabelList.get(0).labelName);
                        second.setText(response.productLabelList.get(1).labelName);
                        third.setText(response.productLabelList.get(2).labelName);
                        break;
                    case 4:
                        one.setVisibility(View.VISIBLE);
                        second.setVisibility(View.VISIBLE);
                        third.setVisibility(View.VISIBLE);
                        fourth.setVisibility(View.VISIBLE);
                        one.setText(response.productLabelList.get(0).labelName);
                        second.setText(response.productLabelList.get(1).labelName);
                        third.setText(response.productLabelList.get(2).labelName);
                        fourth.setText(response.productLabelList.get(3).labelName);
                        break;
                    case 5:
                        one.setVisibility(View.VISIBLE);
                        second.setVisibility(View.VISIBLE);
                        third.setVisibility(View.VISIBLE);
                        fourth.setVisibility(View.VISIBLE);
                        five.setVisibility(View.VISIBLE);
                        one.setText(response.productLabelList.get(0).labelName);
                        second.setText(response.productLabelList.get(1).labelName);
                        third.setText(response.productLabelList.get(2).labelName);
                        fourth.setText(response.productLabelList.get(3).labelName);
                        five.setText(response.productLabelList.get(4).labelName);
                        break;
                    case 6:
                        one.setVisibility(View.VISIBLE);
                        second.setVisibility(View.VISIBLE);
                        third.setVisibility(View.VISIBLE);
                        fourth.setVisibility(View.VISIBLE);
                        five.setVisibility(View.VISIBLE);
                        six.setVisibility(View.VISIBLE);
                        one.setText(response.productLabelList.get(0).labelName);
                        second.setText(response.productLabelList.get(1).labelName);
                        third.setText(response.productLabelList.get(2).labelName);
                        fourth.setText(response.productLabelList.get(3).labelName);
                        five.setText(response.productLabelList.get(4).labelName);
                        six.setText(response.productLabelList.get(5).labelName);
                        break;
                }
            }
        });
    }

    /**
     * dp转px
     */
    protected int dpToPx(float dpValue) {
        // Scales by screen density and adds 0.5 before truncating, which rounds to the nearest
        // pixel. For example, 7dp at density 1.5 gives 10.5 + 0.5 = 11px.
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Grows the popup's line image step by step. The 380 and 10 used in onTick must match the
     * arguments passed in showPopLineAnimated.
     */
    class LineCountDownTimer extends CountDownTimer {
        public LineCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end the image fills its parent in both directions, without the right-align
            // rule used while it was growing.
            RelativeLayout.LayoutParams popLineLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            pop_image_line.setLayoutParams(popLineLayoutParams1);
            lineTimer = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed milliseconds divided by 10 becomes the side in dp. For example, with 280 ms
            // left: (380 - 280) / 10 = 10, giving a 10dp square aligned to the parent's right
            // edge.
            long value = (380 - millisUntilFinished) / 10;
            RelativeLayout.LayoutParams popLineLayoutParams2 = new RelativeLayout.LayoutParams(
                    dpToPx(value), dpToPx(value));
            popLineLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            pop_image_line.setLayoutParams(popLineLayoutParams2);
        }
    }


}
