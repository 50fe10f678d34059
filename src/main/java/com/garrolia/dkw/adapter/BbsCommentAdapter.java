/*
 * Binds forum comment rows in a ListView, showing name, avatar, time, text, any quoted parent
 * comment, and the like count and state. A long press, allowed only when AppConstants.defaultValue
 * is "1", stores that row's commentator id, reply id and entity in adapter fields and opens an
 * operations dialog. operationClickListener reads those fields to build its request, and removes
 * the row after a delete. Tapping the like area flips isPraise locally, redraws the row and calls
 * sendPraiseState, which reads replyId set just before. bind uses listView and loadMoreListener,
 * so initListView has to run before the first getView.
 */
package com.garrolia.dkw.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseListAdapter;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bbs.OtherUserActivity;
import com.garrolia.dkw.config.AppConstants;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.BBSDetailCommentEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NumberUtils;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.UserSession;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BbsCommentAdapter extends BaseListAdapter<BBSDetailCommentEntity> {
    /**
     * View ids inside dialog_comment_operating that receive operationClickListener; each id maps
     * to one operation code in its onClick.
     */
    private int[] operationIds = {R.id.text_delete_comment, R.id.text_prohibited_reply_post,
            R.id.text_prohibited_send_post, R.id.text_prohibited_reply_send_post, R.id.text_one_key_delete_gossip};

    private OnCommentClickListener commentClickListener;
    private ListView listView;
    private Activity activity;
    /**
     * Row index of the last long press; written there and not read anywhere in this adapter.
     */
    private int position;
    private BBSDetailCommentEntity clickedItem;
    private OnLoadMoreListener loadMoreListener;
    /**
     * commentatorId and replyId are single adapter-wide values that describe whichever row acted
     * last. Long press sets both, and a like tap sets replyId. The next dialog option or like
     * request reads them.
     */
    private String commentatorId;
    private String replyId;
    private CommentActionListener callbackListener;

    public BbsCommentAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Maps the tapped dialog option to an operation code: delete comment "2", prohibit reply "4",
     * prohibit send "3", prohibit both "5", one-key delete "6". It then adds the current account
     * and the long-pressed row's ids.
     */
    View.OnClickListener operationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Map<String, String> params = new HashMap<>();
            String operation = "";
            switch (v.getId()) {
                case R.id.text_delete_comment:
                    operation = "2";
                    params.put("operation", operation);
                    break;
                case R.id.text_prohibited_reply_post:
                    operation = "4";
                    params.put("operation", operation);
                    break;
                case R.id.text_prohibited_send_post:
                    operation = "3";
                    params.put("operation", operation);
                    break;
                case R.id.text_prohibited_reply_send_post:
                    operation = "5";
                    params.put("operation", operation);
                    break;
                case R.id.text_one_key_delete_gossip:
                    operation = "6";
                    params.put("operation", operation);
                    break;
            }
            params.put("accountId", UserSession.UserInfo.accountId);
            params.put("commentatorId", commentatorId);
            params.put("articleReplyId", replyId);
            // The row is captured now because a later long press overwrites clickedItem before the
            // response arrives; removal must hit the row the dialog was opened for.
            final BBSDetailCommentEntity deleteTarget = clickedItem;
            // The dialog closes before the request, so a second option can't be chosen while this
            // one is in flight.
            DialogHelper.dismissCommonDialog();
            ApiRequests2.deletePostOrReply(activity, params, new ResponseCallback<String>() {
                @Override
                public void onFinished(Context context) {

                }

                @Override
                public void onSucceed(Context context, String data) {
                    handleSuccess(context, (String) data);
                }

                public void handleSuccess(Context context, String bbs) {
                    ToastUtil.showPrimary(activity.getResources().getString(R.string.text_operating_success));
                    //删除评论
                    if (params.get("operation").equals("2") || params.get("operation").equals("6")) {
                        // Only codes 2 and 6 remove the row; the mute operations leave the list as
                        // it is. Removal goes through getItems() by object, then the list redraws.
                        getItems().remove(deleteTarget);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Context context, String error) {
                    ToastUtil.showPrimary(activity.getResources().getString(R.string.text_find_error));
                }
            });
        }
    };

    //评论交互
    private void sendPraiseState(Context context, String state) {
        // Sends the like state for the comment whose id is in replyId. The like tap sets replyId
        // just before calling this. The response and errors are ignored; the row was already
        // redrawn locally.
        Map<String, String> bbsListParams = new HashMap<>();
        bbsListParams.put("accountId", UserSession.UserInfo.accountId);
        // A null or empty replyId is sent as an empty string, never as null.
        bbsListParams.put("articleReplyId", !TextUtils.isEmpty(replyId) ? replyId : "");
        // state is isPraise after the flip, and the request gets the other code. A tap that sets
        // isPraise to "2" sends "1"; one that sets it to "1" sends "2".
        bbsListParams.put("state", TextUtils.equals("1", state) ? "2" : "1");
        bbsListParams.put("clickPosition", "社区详情评论");

        ApiRequests2.commentPraise(context, bbsListParams, new ResponseCallback<BBS>() {

            @Override
            public void onFinished(Context context) {

            }

            @Override
            public void onSucceed(Context context, BBS data) {
                handleSuccess(context, (BBS) data);
            }

            public void handleSuccess(Context context, BBS bbs) {

            }

            @Override
            public void onError(Context context, String error) {
            }
        });
    }

    /**
     * Must run before rows bind: bind reads the last visible position from listView and calls
     * loadMoreListener.
     */
    public void initListView(ListView listView, OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        this.listView = listView;
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        commentClickListener = listener;

    }

    public void setActionListener(CommentActionListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public void setComments(List<BBSDetailCommentEntity> comments) {
        setItems(comments);
    }

    public void appendComments(List<BBSDetailCommentEntity> comments) {
        appendItems(comments);
    }

    public void prependComments(List<BBSDetailCommentEntity> comments) {
        addItemsFirst(comments);
    }

    /**
     * Reuses a recycled row's holder from its tag and inflates a new row only when none is given.
     * bind runs every time, so all text and listeners are reset for the current item.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bbsdetail_comment_item_layout, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        holder.bind(getItem(position), position);
        return convertView;
    }

    class CommentViewHolder {
        TextView nameView;
        View itemLayout;
        TextView praiseNumView;
        TextView timeView;
        TextView contentView;
        TextView originalContentView;
        CircleImageView headIcon;
        ImageView likeIcon;

        public CommentViewHolder(View itemView) {
            itemLayout = itemView.findViewById(R.id.itemLayout);
            headIcon = (CircleImageView) itemView.findViewById(R.id.headIcon);
            nameView = (TextView) itemView.findViewById(R.id.name);
            praiseNumView = (TextView) itemView.findViewById(R.id.praise_num);
            timeView = (TextView) itemView.findViewById(R.id.time);
            contentView = (TextView) itemView.findViewById(R.id.content);
            originalContentView = (TextView) itemView.findViewById(R.id.originalContent);

            likeIcon = itemView.findViewById(R.id.iv_like);
        }

        /**
         * Every listener is recreated per bind so that it captures this row's entity and position
         * and never those of the row's earlier item.
         */
        public void bind(final BBSDetailCommentEntity entity, final int position) {
            itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // With any other defaultValue, false is returned, so the long press is not
                    // consumed and no dialog opens.
                    if (AppConstants.defaultValue.equals("1")) {
                        commentatorId = entity.replyUserId;
                        replyId = entity.replyId;
                        BbsCommentAdapter.this.position = position;
                        clickedItem = entity;
                        DialogHelper.showLayoutDialog(activity,
                                R.layout.dialog_comment_operating, operationClickListener, operationIds);
                        return true;
                    }
                    return false;
                }
            });
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps are dropped, and users who are not logged in go to login.
                    // Otherwise the comment goes to commentClickListener, which must have been set
                    // through setOnCommentClickListener.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                        DialogHelper.navigateToLogin(activity, null);
                        return;
                    }
                    commentClickListener.onCommentClick(entity);
                }
            });
            ImageLoader.loadResizedImage(entity.replyUserAvatar, headIcon, R.drawable.itembg_defalut);
            headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    final String uid = entity.replyUserId;
                    if (!TextUtils.isEmpty(uid)) {
                        // Another user's avatar opens OtherUserActivity with "user" 1 and that
                        // account id. The viewer's own avatar opens it with "user" 2 and no id. An
                        // empty replyUserId does nothing.
                        Intent intent;
                        //个人主页
                        if (!uid.equals(UserManager.getInstance()
                                .getAccountId())) {
                            intent = new Intent(v.getContext(), OtherUserActivity.class);
                            intent.putExtra("user", 1);
                            intent.putExtra("accountId", uid);
                        } else {
                            intent = new Intent(v.getContext(), OtherUserActivity.class);
                            intent.putExtra("user", 2);
                        }
                        v.getContext().startActivity(intent);
                    }
                }
            });
            // Empty text fields are cleared, so a recycled row shows only this comment's name,
            // time and content.
            if (!TextUtils.isEmpty(entity.replyNickName)) {
                nameView.setText(entity.replyNickName);
            } else {
                nameView.setText("");
            }
            // Counts of five or more characters are shown in units of 万. For example, "12345"
            // becomes 12345 / 10000 = 1.2345, which is formatted as "1.23万". Shorter counts are
            // shown as they are, and a missing count shows "0".
            String praise = "0";
            if (!TextUtils.isEmpty(entity.praiseNumber)) {
                praise = entity.praiseNumber;
                if (entity.praiseNumber.length() >= 5) {
                    double num = Double.parseDouble(entity.praiseNumber);
                    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                    praise = decimalFormat.format(num / 10000) + "万";
                }
            }
            praiseNumView.setText(praise);
            // "2" means liked: filled icon and blue count. Any other value, or none, gives the
            // empty icon and grey count.
            if (!TextUtils.isEmpty(entity.isPraise)) {
                likeIcon.setImageResource(entity.isPraise.equals("2") ? R.drawable.like : R.drawable.un_like);
                praiseNumView.setTextColor(entity.isPraise.equals("2") ? activity.getResources().getColor(R.color.color_356BFE):activity.getResources().getColor(R.color.color_B2B2B2));
            } else {
                likeIcon.setImageResource(R.drawable.un_like);
                praiseNumView.setTextColor(activity.getResources().getColor(R.color.color_B2B2B2));
            }
            itemLayout.findViewById(R.id.root_praise).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                        DialogHelper.navigateToLogin(activity, null);
                        return;
                    }
                    // Toggles between "2" and "1"; a null or unknown value becomes "2", meaning
                    // liked.
                    entity.isPraise = TextUtils.equals("2", entity.isPraise) ? "1" : "2";
                    replyId = entity.replyId;

                    likeIcon.setImageResource(entity.isPraise.equals("2") ? R.drawable.like : R.drawable.un_like);
                    praiseNumView.setTextColor(entity.isPraise.equals("2") ? activity.getResources().getColor(R.color.color_356BFE) : activity.getResources().getColor(R.color.color_B2B2B2));

                    if (!TextUtils.isEmpty(entity.praiseNumber)) {
                        String praiseNumber = entity.praiseNumber;
                        // praiseNumber always holds the raw integer and never the 万 text, so it
                        // parses again on the next tap. Example: 9999 plus a like gives 10000, and
                        // 10000 / 10000 = 1 switches the text to the 万 form.
                        int currentNum = Integer.parseInt(praiseNumber);
                        currentNum = entity.isPraise.equals("2") ? currentNum + 1 : currentNum - 1;
                        entity.praiseNumber = String.valueOf(currentNum);
                        // The 万 text and the 10,000 threshold both use the count after this tap.
                        String tempNum = currentNum / 10000 >= 1 ? String.format("%.2f", Float.valueOf(NumberUtils.divide(entity.praiseNumber, "10000").toString())) + "万" : String.valueOf(currentNum);
                        praiseNumView.setText(tempNum);
                    } else {
                        // With no stored count the text stays "0" and praiseNumber is not updated,
                        // even though isPraise changed.
                        praiseNumView.setText("0");
                    }
                    //交互
                    sendPraiseState(v.getContext(), entity.isPraise);
                }
            });
            if (!TextUtils.isEmpty(entity.replyCreateTime)) {
                timeView.setText(entity.replyCreateTime);
            } else {
                timeView.setText("");
            }
            if (!TextUtils.isEmpty(entity.replyContent)) {
                contentView.setText(entity.replyContent);
            } else {
                contentView.setText("");
            }
            if (!TextUtils.isEmpty(entity.parentContent)) {
                originalContentView.setVisibility(View.VISIBLE);
                originalContentView.setText(entity.parentNickName + "：" + entity.parentContent);
            } else {
                originalContentView.setVisibility(View.GONE);
            }

            // Paging is triggered from bind: when the last visible row is the second-to-last item,
            // onLoadMore gets this row's position. Example: with 20 items and last visible
            // position 18, it fires.
            int lastVisiblePosition = listView.getLastVisiblePosition();
            if (getCount() - 2 == lastVisiblePosition) {
                loadMoreListener.onLoadMore(position);
            }
        }
    }

    /**
     * Receives a tapped comment once the fast-click and login checks have passed.
     */
    public interface OnCommentClickListener {
        public void onCommentClick(BBSDetailCommentEntity entity);
    }

    public interface CommentActionListener {
    }

    /**
     * Called from bind when the list nears its end, with the position being bound.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(Integer position);
    }
}
