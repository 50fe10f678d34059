/*
 * Feeds a ListView of loan products and runs a per-row feedback popup that can remove a product.
 * getView inflates or recycles a row and hands it to its ViewHolder. The holder fills the row from
 * one ProductEntity and wires the apply button, the delete icon and the row itself to the detail
 * page or to showDeletePopup. Whenever a row is bound while the last visible position equals
 * getCount() - 2, the OnLoadMoreListener is called. The popup's views live in fields of the
 * adapter and are rebound each time a popup is built; its reason boxes are filled by
 * loadFeedbackLabels and read back on submit, and a successful submitFeedback removes the product
 * from the shared list.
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
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.entity.ProductLabelEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.product.detail.DetailDiscussResult;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.ClickTracker;
import com.garrolia.dkw.views.CheckTextView;
import com.garrolia.dkw.views.HaveLableTextView;
import com.garrolia.dkw.widget.CustomPopWindow;
import com.garrolia.dkw.widget.MixtureTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAllProductAdapter extends BaseAdapter {

    /**
     * Used to inflate layouts, read strings, colors and display density, and as the context for
     * every API request.
     */
    private Context context;
    /**
     * Backing list, kept by reference from the constructor; a successful feedback removes entries
     * from it, and the caller's list sees that too.
     */
    private List<LoanProductListBean.ProductEntity> products;
    /**
     * Read only for its last visible position, to decide when to ask for more products.
     */
    private ListView listView;
    private OnLoadMoreListener loadMoreListener;
    private ViewGroup popView;
    private CustomPopWindow popWindow;
    private String feedbackType;


    @BindView(R.id.unApply)
    RadioButton unApply;
    @BindView(R.id.apply)
    RadioButton apply;
    @BindView(R.id.image_product_delete)
    ImageView image_product_delete;
    @BindView(R.id.image_product_icon)
    CircleImageView pop_image_product_icon;
    @BindView(R.id.haveLableTextView)
    HaveLableTextView pop_haveLableTextView;
    @BindView(R.id.tv_name)
    TextView pop_tv_name;
    @BindView(R.id.text_max_apply)
    TextView pop_text_max_apply;
    @BindView(R.id.image_line)
    ImageView pop_image_line;
    @BindView(R.id.line_show)
    LinearLayout pop_line_show;
    @BindView(R.id.text_unwant_apply)
    TextView text_unwant_apply;
    @BindView(R.id.line_window)
    LinearLayout line_window;

    @BindView(R.id.text_once_apply)
    TextView pop_text_once_apply_windows;
    /**
     * Six reason boxes. loadFeedbackLabels shows the first n of them in order, and the submit
     * click joins the text of those that are both visible and checked.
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
    private LineAnimTimer lineTimer;

    /**
     * One instance per inflated row, kept as the row's tag by getView and reused whenever ListView
     * hands that row back for another position.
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

        /**
         * Row root, used as the whole-row click target and as the anchor for the popup and its
         * line animation.
         */
        View itemView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            itemView = view;
        }

        /**
         * Rows are recycled, so every visual state is reset here: the tag is hidden before it may
         * be shown, and the label is hidden before it may be shown. The product name and money
         * text are cleared when they are empty, so a recycled row does not keep the previous
         * product's values.
         */
        public void bind(final LoanProductListBean.ProductEntity pro, final int position) {
            if (!TextUtils.isEmpty(pro.productName)) {
                mProductName.setText(pro.productName);
            } else {
                mProductName.setText("");
            }
            mIvTag.setVisibility(View.GONE);
            // Only the exact value "1" shows the new-product tag; null, empty or any other value
            // leaves it gone.
            if (!TextUtils.isEmpty(pro.isNew) && TextUtils.equals("1", pro.isNew)) {
                mIvTag.setVisibility(View.VISIBLE);
            }

            // The default item background serves as the placeholder for the rounded product image.
            ImageLoader.loadRoundedImage(pro.productImg, mIcon, R.drawable.itembg_defalut);

            if (!TextUtils.isEmpty(pro.loanRangeMax)) {
                // The span starts at index 4, so it colors everything after the first four
                // characters of the formatted text; a result shorter than four characters would
                // make setSpan throw. For example, a ten-character result gets characters 4 to 9
                // colored.
                String content = String.format(context.getString(R.string.loan_range_max), pro.loanRangeMax);
                SpannableString sp = new SpannableString(content);
                sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_356BFE))
                        , 4, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvMoney.setText(sp);
            } else {
                mTvMoney.setText("");
            }

            if (!TextUtils.isEmpty(pro.recommendReason)) {
                mTvTitle.setVisibility(View.VISIBLE);
                // When a label exists, the reason gets two leading spaces; with no reason, the
                // title is set to two spaces instead of being hidden.
                if (pro.productLabel != null && pro.productLabel.size() > 0) {
                    mTvTitle.setText("  " + pro.recommendReason);
                } else {
                    mTvTitle.setText(pro.recommendReason);
                }
            } else {
                mTvTitle.setText("  ");
            }
            tag.setVisibility(View.GONE);
            // Only the first label is shown. With no labels, the tag is emptied and made
            // INVISIBLE, so it keeps its space in the row instead of collapsing.
            if (pro.productLabel != null && pro.productLabel.size() > 0) {
                ProductLabelEntity productLabelEntity = pro.productLabel.get(0);
                TextViewUtils.setLabel(context, tag, productLabelEntity.labelLcolor, productLabelEntity.lableName);
            } else {
                TextViewUtils.setLabel(context, tag, "", "");
                tag.setVisibility(View.INVISIBLE);
            }

            mTvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click for which ClickUtil.isFastClick returns true is ignored.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // Without an account id the user is sent to login, and nothing is tracked or
                    // opened.
                    if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                        TextViewUtils.startLogin(context);
                        return;
                    }
                    // Tracking runs before navigation. First the apply click is recorded with the
                    // row position as text, then a tracker report is sent with area "2", the
                    // product id as page and index "1".
                    ClickTracker.trackApplyClick(v.getContext(), pro.productName, String.valueOf(position), pro.productId);
                    TrackerEntity t = TrackerUtil.createEntity(v.getContext(), "xulu://index.guanjia.com");
                    t.areaId = "2";
                    t.pageId = pro.productId;
                    t.index = "1";
                    TrackerUtil.report(v.getContext(), t);
                    LoanDetailActivity.start(v.getContext(), pro.productId, 0, pro.productName, pro.productImg, pro.productUrl, "", "");
                }
            });
            mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastClick())
                        return;
                    // Deleting is refused with a toast while fewer than six products are listed,
                    // so the popup only opens from a list of six or more.
                    if (getCount() < 6) {
                        ToastUtil.showPrimary(context.getString(R.string.delete_product_toast));
                        return;
                    }
                    showDeletePopup(itemView, pro, position);
                }
            });
            // 点击item
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the apply button, the row click needs no login and has no fast-click
                    // guard. It tracks, opens the detail page, then reports with area "2" and the
                    // product id but no index.
                    ClickTracker.trackItemClick(context, pro.productId, pro.productName);
                    LoanDetailActivity.start(context, pro.productId, 0, pro.productName, pro.productImg, pro.productUrl, "", "");
                    TrackerEntity trackerEntity = TrackerUtil.createEntity(v.getContext(), "xulu://index.recommend.guanjia.com");
                    trackerEntity.areaId = "2";
                    trackerEntity.pageId = pro.productId;
                    TrackerUtil.report(v.getContext(), trackerEntity);
                }
            });
            // Runs on every bind, whichever row is bound. Example: with 20 products, binding any
            // row while position 18 is the last visible one calls onLoadMore with the bound row's
            // position.
            int visibleLastIndex = listView.getLastVisiblePosition();
            if (getCount() - 2 == visibleLastIndex) {
                loadMoreListener.onLoadMore(position);
            }
        }
    }

    /**
     * Starts the popup's line animation 50 ms later on the anchor's message queue. A LineAnimTimer
     * of 380 ms ticking every 10 ms grows the line image, while pop_line_show is made visible with
     * the popwindow_anim_in_lin animation.
     */
    private void showLineAnimation(View itemView) {
        itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lineTimer != null) {
                    lineTimer = null;
                }
                LineAnimTimer timer = new LineAnimTimer(380l, 10l);
                timer.start();
                pop_line_show.setVisibility(View.VISIBLE);
                Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.popwindow_anim_in_lin);
                pop_line_show.setAnimation(rotateAnimation);
            }
        }, 50);
    }

    /**
     * Grows pop_image_line as a square pinned to its parent's right edge while counting down, then
     * stretches it to fill the parent.
     */
    class LineAnimTimer extends CountDownTimer {
        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔
         */
        public LineAnimTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // On finish the line fills its parent in both directions; the new params carry no
            // ALIGN_PARENT_RIGHT rule.
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            );
            pop_image_line.setLayoutParams(lineParams);
            lineTimer = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The 380 and 10 repeat the duration and interval passed in showLineAnimation and must
            // change with them. Integer division gives the ticks elapsed, used as a size in dp:
            // with 250 ms left, (380 - 250) / 10 = 13, so the square is 13 dp, growing toward
            // about 38 dp.
            long alreadyTick = (380 - millisUntilFinished) / 10;
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                    dpToPx(alreadyTick), dpToPx(alreadyTick)
            );

            lineParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            pop_image_line.setLayoutParams(lineParams);
        }
    }

    /**
     * Multiplies by screen density and adds 0.5, so the cast rounds to nearest for positive
     * values: 13 dp at density 1.5 gives 19.5 + 0.5 = 20 px.
     */
    protected int dpToPx(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Called with the position of the row being bound, or of the row whose feedback just
     * succeeded.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(Integer position);
    }

    /**
     * listView and loadMoreListener must be non-null before any row is bound, since each bind
     * reads the first and may call the second.
     */
    public HomeAllProductAdapter(Context context, List<LoanProductListBean.ProductEntity> products, ListView listView, OnLoadMoreListener loadMoreListener) {
        super();
        this.context = context;
        this.products = products;
        this.listView = listView;
        this.loadMoreListener = loadMoreListener;
    }

    public LoanProductListBean.ProductEntity getProduct(int position) {
        return products.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when a product is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder = null;

        // A new row is inflated without a parent and gets its holder as tag; a recycled row reuses
        // the holder it already carries. Either way, bind resets the row for this position.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_product_list_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(products.get(position), position);
        return convertView;
    }


    /**
     * Drops references to any earlier popup and builds fresh content. It then shows a full-width,
     * content-height popup, centered in the anchor's window, with a dimmed background and outside
     * touches enabled.
     */
    private void showDeletePopup(final View anchor, final LoanProductListBean.ProductEntity product, final int position) {
        if (null != popWindow)
            popWindow = null;
        if (null != popView)
            popView = null;
        // Must run before the builder: it creates popView and rebinds pop_line_show, which stays
        // hidden here until apply or unApply plays the line animation.
        bindPopupContent(product, position, anchor);
        pop_line_show.setVisibility(View.GONE);

        popWindow = new CustomPopWindow.PopupWindowBuilder(anchor.getContext())
                .setContentView(popView)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable2(true)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .setDimBackground(true)
                .setOutsideTouchable(true)
                .build();
        popWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        popWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindow.dismiss();
            }
        });
    }

    /**
     * Inflates a new popup layout, rebinds the adapter's popup fields to it, resets feedbackType
     * and fills the header from the product before wiring the buttons. The position and anchor are
     * carried into the click handlers for the animation and for submitFeedback.
     */
    private void bindPopupContent(final LoanProductListBean.ProductEntity item,
                                  final int position, final View anchor) {
        LayoutInflater inflater = LayoutInflater.from(context);
        popView = (ViewGroup) inflater.inflate(R.layout.pop_home_productlist_delete,
                null);
        ButterKnife.bind(this, popView);
        feedbackType = null;
        ImageLoader.loadResizedImage(item.productImg, pop_image_product_icon, R.drawable.itembg_defalut);

        // Shows the recommend reason with the first label's name and color, passing empty strings
        // when there is no reason or no label.
        pop_haveLableTextView.setContent(TextUtils.isEmpty(item.recommendReason)?"":item.recommendReason,
                null != item.productLabel && item.productLabel.size()>0?item.productLabel.get(0).lableName:""
                ,null != item.productLabel && item.productLabel.size()>0?item.productLabel.get(0).labelLcolor:""
        );

        // Name and amount are set only when present; since the popup is freshly inflated, the
        // layout's own text stays otherwise.
        if (!TextUtils.isEmpty(item.productName)) {
            pop_tv_name.setText(item.productName);
        }
        if (!TextUtils.isEmpty(item.loanRangeMax)) {
            // The amount goes into an HTML fragment with a font color and is rendered through
            // Html.fromHtml.
            pop_text_max_apply.setText(Html.fromHtml(String.format("最高可贷<font color=\"#356bef\">%s元", item.loanRangeMax)));
        }

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each choice replays the line animation at the row and reloads the reason boxes
                // for its type, replacing labels shown for the other type.
                showLineAnimation(anchor);
                // feedbackType is kept in a field, cleared when a popup opens, so submitFeedback
                // sends the type last chosen in this popup with apply or unApply, or null.
                feedbackType = "1";
                loadFeedbackLabels(feedbackType);
            }
        });

        unApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLineAnimation(anchor);
                feedbackType = "2";
                loadFeedbackLabels(feedbackType);
            }
        });

        text_unwant_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick())
                    return;
                // Without an account id, the popup is closed and the login screen shown; no
                // feedback is sent.
                if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                    if (popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                    DialogHelper.navigateToLogin(context, null);
                    return;
                }

                // Boxes are read in order one to six, and only visible, checked ones count; their
                // trimmed texts are joined with commas. Example: with one and third checked the
                // result is "textOne,textThird"; with none checked an empty string is sent.
                String deleteReason = "";
                if (one.getVisibility() == View.VISIBLE && one.getClick()) {
                    deleteReason += one.getText().toString().trim();
                }
                if (second.getVisibility() == View.VISIBLE && second.getClick()) {
                    if (deleteReason.length() > 0) {
                        deleteReason += ("," + second.getText().toString().trim());
                    } else {
                        deleteReason = second.getText().toString().trim();
                    }
                }
                if (third.getVisibility() == View.VISIBLE && third.getClick()) {
                    if (deleteReason.length() > 0) {
                        deleteReason += ("," + third.getText().toString().trim());
                    } else {
                        deleteReason = third.getText().toString().trim();
                    }
                }
                if (fourth.getVisibility() == View.VISIBLE && fourth.getClick()) {
                    if (deleteReason.length() > 0) {
                        deleteReason += ("," + fourth.getText().toString().trim());
                    } else {
                        deleteReason = fourth.getText().toString().trim();
                    }
                }
                if (five.getVisibility() == View.VISIBLE && five.getClick()) {
                    if (deleteReason.length() > 0) {
                        deleteReason += ("," + five.getText().toString().trim());
                    } else {
                        deleteReason = five.getText().toString().trim();
                    }
                }
                if (six.getVisibility() == View.VISIBLE && six.getClick()) {
                    if (deleteReason.length() > 0) {
                        deleteReason += ("," + six.getText().toString().trim());
                    } else {
                        deleteReason = six.getText().toString().trim();
                    }
                }
                submitFeedback(item, anchor, position, deleteReason);
            }
        });


        // The close icon only dismisses the popup; nothing is sent.
        image_product_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * The type comes from the feedbackType field, not a parameter, so it is whatever apply or
     * unApply last set in this popup. The version "2.0" matches the one used by
     * loadFeedbackLabels.
     */
    private void submitFeedback(final LoanProductListBean.ProductEntity item, final View anchor, final int position, String feedbackLabel) {
        Map<String, String> maps = new HashMap<>();
        maps.put("feedbackProductId", item.productId);
        maps.put("versionId", "2.0");
        maps.put("accountId", UserSession.UserInfo.accountId);
        maps.put("feedbackType", feedbackType);
        maps.put("feedbackLabel", feedbackLabel);
        ApiRequests2.queryOpinionFeedback(context, maps, new ResponseCallback<String>() {
            @Override
            public void onFinished(Context context) {
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }

            @Override
            public void onSucceed(Context context, String data) {
                handleSuccess(context, (String) data);
            }

            void handleSuccess(Context context, String result) {
                // Runs the same load-more check as bind before the item is removed. The index is
                // looked up again with indexOf, since the bound position may be stale after
                // earlier removals.
                int visibleLastIndex = listView.getLastVisiblePosition();
                if (getCount() - 2 == visibleLastIndex) {
                    loadMoreListener.onLoadMore(position);
                }
                TextViewUtils.removeItem(anchor, HomeAllProductAdapter.this.products.indexOf(item), HomeAllProductAdapter.this.products, HomeAllProductAdapter.this);
                ToastUtil.showPrimary("你可以前往\"个人中心\"管理产品哦");
            }

            @Override
            public void onError(Context context, String message) {
                // On error the message is shown and the product stays in the list.
                ToastUtil.showPrimary(message);
            }
        });
    }

    /**
     * Asks the server for reason labels of the given type and shows them in the six boxes; each
     * reply writes the same fields, so the reply handled last decides what is shown.
     */
    private void loadFeedbackLabels(final String feedbackType) {
        ApiRequests2.getOpinionFeedbackLabels(context, feedbackType, "2.0", new ResponseCallback<DetailDiscussResult>() {
            @Override
            public void onFinished(Context context) {
            }

            @Override
            public void onSucceed(Context context, DetailDiscussResult data) {
                handleLabels(context, (DetailDiscussResult) data);
            }

            private void handleLabels(Context context, DetailDiscussResult data) {
                // All boxes go INVISIBLE first, so labels from an earlier fetch cannot remain;
                // null data or an empty list leaves them all invisible.
                one.setVisibility(View.INVISIBLE);
                second.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);
                fourth.setVisibility(View.INVISIBLE);
                five.setVisibility(View.INVISIBLE);
                six.setVisibility(View.INVISIBLE);
                if (null != data && data.productLabelList.size() > 0) {
                    // Shows the first min(n, 6) boxes in order with the label names. With 8 labels
                    // all six boxes are shown and the last two labels ignored; with 3 labels,
                    // boxes one to third are shown.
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
                // On error the boxes go GONE, collapsing their space, rather than INVISIBLE as on
                // success.
                one.setVisibility(View.GONE);
                second.setVisibility(View.GONE);
                third.setVisibility(View.GONE);
                fourth.setVisibility(View.GONE);
                five.setVisibility(View.GONE);
                six.setVisibility(View.GONE);
            }
        });
    }
}
