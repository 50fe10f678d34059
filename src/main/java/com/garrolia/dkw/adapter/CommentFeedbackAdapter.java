/*
 * Shows product comment feedback rows in a ListView. Each row gets the avatar, name, reason, time,
 * star grade, read count and praise count through a view holder that is stored in the row's tag.
 * The owner fills the list with addItems or clearItems, sets productId and a praise listener, and
 * passes in the ListView and a scroll-end listener. Each bind calls the scroll-end listener when
 * the visible window reaches the last two rows. A long press, only when AppConstants.defaultValue
 * is "1", stores the pressed item and its author in adapter fields and opens a two-entry delete
 * dialog. operationListener then reads those fields, sends the delete request and, on success,
 * removes rows locally and redraws.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.config.AppConstants;
import com.garrolia.dkw.entity.product.detail.CommentFeedbackListItem;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.DateUtil;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.RatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentFeedbackAdapter extends BaseAdapter {

    /**
     * Implemented by the owner to handle a praise tap. It is called only after the fast-click
     * guard passes and a login token exists.
     */
    public interface OnPraiseClickListener {
        public void onPraiseClick(CommentFeedbackListItem item);
    }


    /**
     * Receives the position being bound whenever that bind happens while the last visible row is
     * within two of the end, so it can fire several times while the user stays near the bottom.
     */
    public interface OnScrollEndListener {
        public void onScrollEnd(Integer position);
    }

    /**
     * Backing list, returned directly by getItems, so the delete callback and callers change it in
     * place. Any outside change needs notifyDataSetChanged.
     */
    private List<CommentFeedbackListItem> items = new ArrayList<CommentFeedbackListItem>();
    private ListView listView;
    private Context context;
    private String strategyTitle = "攻略详情";
    private OnPraiseClickListener praiseListener;
    private String productId;
    private int clickedPosition;
    /**
     * Set by each long press and read by operationListener, so a delete acts on whichever row was
     * long-pressed last.
     */
    private CommentFeedbackListItem clickedItem;
    /**
     * Account id of the long-pressed comment's author. It is sent as commentatorId, and operation
     * "1" uses it to match every row of that author.
     */
    private String commentatorId;
    private OnScrollEndListener scrollEndListener = null;

    /**
     * View ids of the two dialog entries. Each entry gets operationListener, which tells them
     * apart by view id.
     */
    private int[] deleteMenuIds = {R.id.text_delete_comment, R.id.text_one_key_delete_gossip};
    View.OnClickListener operationListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Map<String, String> params = new HashMap<>();
            // 删除
            switch (view.getId()) {
                case R.id.text_delete_comment:
                    params.put("operation", "2");//单条吐槽
                    break;
                case R.id.text_one_key_delete_gossip:
                    params.put("operation", "1");//本人全部吐槽
                    break;
            }
            params.put("accountId", UserSession.UserInfo.accountId);
            params.put("commentatorId", commentatorId);
            params.put("productId", productId);
            // Captured now because clickedItem is overwritten by the next long press, which may
            // come before the response arrives.
            final CommentFeedbackListItem deleteTarget = clickedItem;
            DialogHelper.dismissLoadingDialog();
            ApiRequests2.deleteHomePostOrReply(view.getContext(), params, new ResponseCallback<String>() {
                public void handleSuccess(Context context, String result) {
                    ToastUtil.showPrimary(CommentFeedbackAdapter.this.context.getResources().getString(R.string.text_operating_success));
                    // Operation "1" removes all rows of that user; "2" removes the long-pressed row.
                    if (params.get("operation").equals("1") || params.get("operation").equals("2")) {
                        // Rows are matched by item or account, so a list reloaded since the
                        // long-press is handled safely.
                        if (params.get("operation").equals("1")) {
                            // Walks backwards so that removing index k does not shift the rows
                            // still to be checked. For example, with authors A, B, A the loop
                            // removes index 2, then index 0, leaving B.
                            for (int k = getItems().size() - 1; k >= 0; k--) {
                                if (TextUtils.equals(getItems().get(k).accountId, params.get("commentatorId"))) {
                                    getItems().remove(k);
                                }
                            }
                        } else {
                            // Removal by object uses equals. If the item is no longer in the list,
                            // nothing is removed.
                            getItems().remove(deleteTarget);
                        }
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Context context, String error) {
                    ToastUtil.showPrimary(CommentFeedbackAdapter.this.context.getResources().getString(R.string.text_find_error));
                }

                @Override
                public void onFinished(Context context) {

                }

                @Override
                public void onSucceed(Context context, String data) {
                    // Delegates to handleSuccess, which shows the success toast and updates the
                    // rows.
                    handleSuccess(context, (String) data);
                }
            });
        }
    };

    /**
     * Keeps the ListView so each bind can read its last visible position. The scroll-end listener
     * is called without a null check, so a non-null one must be passed.
     */
    public CommentFeedbackAdapter(ListView listView, Context context, OnScrollEndListener listener) {
        super();
        this.listView = listView;
        this.context = context;
        this.scrollEndListener = listener;
    }

    public CommentFeedbackListItem getFeedbackItem(int index) {
        return items.get(index);
    }

    public List<CommentFeedbackListItem> getItems() {
        return items;
    }

    public void setPraiseListener(OnPraiseClickListener listener) {
        praiseListener = listener;
    }

    /**
     * Copies the praise and read counts from the updated item onto the first row with the same
     * opinionFeedbackId, then redraws. With no match, only the redraw happens.
     */
    public void updateCounts(CommentFeedbackListItem clickItem) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).opinionFeedbackId.equals(clickItem.opinionFeedbackId)) {
                items.get(i).praiseNum = clickItem.praiseNum;
                items.get(i).readNum = clickItem.readNum;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Formats the date part and the time part separately and joins them with two spaces. The
     * joined text is then passed as the pattern of a final formatDateString call, whose output is
     * shown through TextViewUtils.
     */
    public static void setCommentTime(String inputTime, TextView commentTime) {
        String dateString = DateUtil.formatDateString(inputTime, "MM.dd");
        String timeString = DateUtil.formatDateString(inputTime, "HH:mm");
        dateString = DateUtils.isSameDay(inputTime, DateUtils.now()) ? dateString + "  " + timeString : dateString + "  " + timeString;
        TextViewUtils.setText(commentTime, DateUtil.formatDateString(inputTime, dateString));
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Appends a page of rows. A null or empty page changes nothing and skips the redraw.
     */
    public void addItems(List<CommentFeedbackListItem> data) {
        if (data != null && data.size() > 0) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return getFeedbackItem(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so ids do not stay stable across inserts or
        // removals.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        CommentViewHolder holder = null;
        // Inflates a row only when ListView has none to recycle. A recycled row already carries
        // its holder in its tag, so only bind runs again.
        if (convertView == null) {
            Context context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.loan_detail_comment_listitem, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        holder.bind(getFeedbackItem(i), i);
        return convertView;
    }

    class CommentViewHolder {
        View itemView;
        CircleImageView avatarView;
        TextView usernameView;
        TextView titleView;
        RatingBar ratingBar;
        TextView timeView;
        TextView readView;
        TextView praiseView;


        public CommentViewHolder(View itemRoot) {
            itemView = itemRoot;
            usernameView = (TextView) itemRoot.findViewById(R.id.username);
            titleView = (TextView) itemRoot.findViewById(R.id.title);
            timeView = (TextView) itemRoot.findViewById(R.id.time);
            readView = (TextView) itemRoot.findViewById(R.id.read);
            praiseView = (TextView) itemRoot.findViewById(R.id.praise);
            ratingBar = (RatingBar) itemRoot.findViewById(R.id.sv_stars);
            avatarView = (CircleImageView) itemRoot.findViewById(R.id.headerIcon);
        }

        /**
         * Runs on every display of a row, so each listener and view is set again here. Anything
         * not reset keeps what the view last showed for another row.
         */
        public void bind(final CommentFeedbackListItem item, final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only when the flag is "1" is the press consumed and the delete dialog shown.
                    // Returning false leaves the long press unhandled.
                    if (AppConstants.defaultValue.equals("1")) {
                        commentatorId = item.accountId;
                        clickedPosition = position;
                        clickedItem = item;
                        DialogHelper.showLayoutDialogWithContext(context, R.layout.dialog_admin_manager_in_product_detail,
                                deleteMenuIds, operationListener);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            praiseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // An empty login token sends the user to login instead of praising.
                    // praiseListener must be set before a logged-in user taps.
                    String token = UserManager.getInstance().getToken();
                    if (TextUtils.isEmpty(token)) {
                        DialogHelper.navigateToLogin(context, null);
                        return;
                    }
                    praiseListener.onPraiseClick(item);
                }
            });
            // An empty avatar URL skips the load and shows the placeholder image.
            if (!TextUtils.isEmpty(item.userAvatar)) {
                ImageLoader.loadResizedImage(item.userAvatar, avatarView, R.drawable.imgbg_defalut);
            } else {
                avatarView.setImageResource(R.drawable.imgbg_defalut);
            }
            TextViewUtils.setText(usernameView, item.nickName);
            TextViewUtils.setText(titleView, item.feedbackReason);
            if (!TextUtils.isEmpty(item.createTime)) {
                setCommentTime(item.createTime, timeView);
            }
            TextViewUtils.setText(readView, item.readNum);//阅读量
            TextViewUtils.setText(praiseView, item.praiseNum); //点赞数量
            Drawable drawable;
            // A missing or non-numeric grade leaves the rating bar as it was, because the parse
            // failure is swallowed.
            if (!TextUtils.isEmpty(item.grade)) {
                try {
                    int star = Integer.parseInt(item.grade);
                    ratingBar.setStar(star);
                } catch (Exception e) {
                }
            }

            // Flag "2" shows the praised icon and "1" the unpraised one; any other value keeps the
            // current icon. setBounds is needed because setCompoundDrawables draws at the
            // drawable's own bounds, which are zero-sized on a freshly loaded drawable.
            if (TextUtils.equals(item.praiseFlag, "2")) {// 已点赞
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_praise_bg, null);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                praiseView.setCompoundDrawables(drawable, null, null, null);
            } else if (TextUtils.equals(item.praiseFlag, "1")) {//未点赞
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.praise_nomal, null);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                praiseView.setCompoundDrawables(drawable, null, null, null);
            }

            // Fires when the last visible position is within two of the row count. For example,
            // with 20 rows, positions 18 and 19 qualify and 17 does not.
            int lastVisiblePosition = listView.getLastVisiblePosition();
            if (getCount() - 2 <= lastVisiblePosition && lastVisiblePosition <= getCount()) {
                scrollEndListener.onScrollEnd(position);
            }
        }

    }
}
