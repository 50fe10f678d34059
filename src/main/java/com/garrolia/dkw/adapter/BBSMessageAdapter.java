/*
 * Binds a list of forum message beans into a ListView, in one of two layouts chosen by the integer
 * type given at construction: 0 shows a post's body as a question under its article title, and 1
 * shows an article's title, HTML content and read and comment counts. getView recycles rows
 * through MessageViewHolder. Its bind attaches click handlers that open the detail screen or the
 * author's profile, or pass a follow tap to the StateClickListener. Follow state lives in each
 * bean's stateType and is rewritten by updateState. Each bind also compares the list's last
 * visible position with the count and asks the LoadMoreListener for more data near the end.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseListAdapter;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bbs.BBSDetailActivity;
import com.garrolia.dkw.activity.bbs.OtherUserActivity;
import com.garrolia.dkw.entity.BBSMessageBean;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserManager;

import java.util.ArrayList;
import java.util.List;

public class BBSMessageAdapter extends BaseListAdapter {

    private ListView listView;
    private List<BBSMessageBean> messages = new ArrayList<>();
    /**
     * Layout mode, 0 or 1. It picks both the fields shown and which id the detail screen receives;
     * any other value binds only the parts of a row shared by both modes.
     */
    private int type;
    private LoadMoreListener loadMoreListener = null;
    /**
     * Set through setStateListener, and it must be set before a follow button can be tapped,
     * because the click handler calls it directly.
     */
    private StateClickListener stateListener;

    public interface LoadMoreListener {
        void onLoadMore(Integer position);
    }

    public interface StateClickListener {
        void onStateClick(BBSMessageBean dt, String state);
    }

    public BBSMessageAdapter(ListView listView, Context context, int type, LoadMoreListener loadMoreListener) {
        this.listView = listView;
        this.type = type;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Returns null only when the list is empty. Otherwise position must lie in 0..size-1, since it
     * goes straight to List.get.
     */
    public BBSMessageBean getMessage(int position) {
        if (messages == null || messages.size() == 0) {
            return null;
        }
        return messages.get(position);
    }


    public void setStateListener(StateClickListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Applies a follow state to every message whose author matches accountId, so all rows by one
     * author change together; following an author with three posts updates all three. An empty
     * list skips the refresh.
     */
    public void updateState(String accountId, String stateType) {
        if (messages != null && messages.size() > 0) {
            for (BBSMessageBean dt : messages) {
                if (TextUtils.equals(accountId, dt.accountId)) {
                    dt.stateType = stateType;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole list, but only with a non-empty one: null or an empty list leaves the
     * current messages and the view unchanged.
     */
    public void setMessages(List<BBSMessageBean> m) {
        if (m != null && m.size() > 0) {
            messages.clear();
            messages.addAll(m);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // A new row is inflated only when no recycled view is offered; a recycled view already
        // carries its holder in its tag, set just below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_item, null);
            holder = new MessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        BBSMessageBean bean = getMessage(position);
        holder.bind(bean, position);
        return convertView;
    }

    class MessageViewHolder {
        View itemView;
        private TextView nickName, date, title, content;
        private CircleImageView avatar;
        private TextView readNum;
        private TextView commentNum;
        private TextView concern;
        private TextView problem;
        private View divider;
        private LinearLayout commentRoot;

        public MessageViewHolder(View itemView) {
            this.itemView = itemView;
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            nickName = (TextView) itemView.findViewById(R.id.tv_nickname);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            readNum = (TextView) itemView.findViewById(R.id.tv_read_num);
            commentNum = (TextView) itemView.findViewById(R.id.tv_comment);
            concern = (TextView) itemView.findViewById(R.id.tv_concern);
            problem = (TextView) itemView.findViewById(R.id.tv_problem);
            commentRoot = (LinearLayout) itemView.findViewById(R.id.read_comment_root);
            divider = itemView.findViewById(R.id.line);
        }

        /**
         * Runs on every getView, for fresh and recycled rows alike, so any view state set in one
         * branch must be set in the others too, or the previous row's state shows through.
         */
        public void bind(final BBSMessageBean bean, final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), BBSDetailActivity.class);
                    // The detail screen gets the article id from articlePostId in type 1 and from
                    // postId in type 0; with any other type no id extra is put.
                    if (type == 1) {
                        intent.putExtra("articlePostId", bean.articlePostId);
                    } else if (type == 0) {
                        intent.putExtra("articlePostId", bean.postId);
                    }
                    intent.putExtra("isCollection", "1");
                    intent.putExtra("accountId", bean.accountId);
                    view.getContext().startActivity(intent);
                }
            });

            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rapid repeated taps are dropped before any screen opens.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // Messages without an author id ignore avatar taps. The viewer's own avatar
                    // opens the profile screen with user 2 and no account id; anyone else's opens
                    // it with user 1 and that author's id, each with its own analytics event.
                    if (!TextUtils.isEmpty(bean.accountId)) {
                        if (!bean.accountId.equals(UserManager.getInstance().getUserId())) {
                            Analytics.ClickTracker.trackEvent(view.getContext(), "BBS_center_others");
                            Intent intent = new Intent(view.getContext(), OtherUserActivity.class);
                            intent.putExtra("user", 1);
                            intent.putExtra("accountId", bean.accountId);
                            view.getContext().startActivity(intent);
                        } else {
                            Analytics.ClickTracker.trackEvent(view.getContext(), "BBS_center_mine");
                            Intent intent = new Intent(view.getContext(), OtherUserActivity.class);
                            intent.putExtra("user", 2);
                            view.getContext().startActivity(intent);
                        }
                    }
                }
            });
            // bean.accountId may be null here, as the avatar click handler allows for.
            if (TextUtils.equals(bean.accountId, UserManager.getInstance().getUserId())) {
                concern.setVisibility(View.GONE);
            } else {
                concern.setVisibility(View.VISIBLE);
            }

            concern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // The adapter's type goes out as the state string, "0" or "1", not the bean's
                    // stateType.
                    stateListener.onStateClick(bean, type + "");
                }
            });

            // stateType "1" draws the grey followed style and "2" the blue outlined follow button;
            // an empty or other value keeps whatever style the recycled view already had.
            if (!TextUtils.isEmpty(bean.stateType)) {
                if (bean.stateType.equals("1")) {
                    concern.setText(itemView.getResources().getString(R.string.followed));
                    concern.setTextColor(itemView.getResources().getColor(R.color.color_d8d8d8));
                    concern.setBackgroundResource(R.drawable.shape_color_grey_50dp);
                } else if (bean.stateType.equals("2")) {
                    concern.setText("+ " + itemView.getResources().getString(R.string.concern));
                    concern.setTextColor(itemView.getResources().getColor(R.color.color_356BFE));
                    concern.setBackgroundResource(R.drawable.shape_50dp_356bef_stroke);
                }
            }

            // With no createTime the date text is not touched.
            if (!TextUtils.isEmpty(bean.createTime)) {
                DateUtils.setDateText(bean.createTime, date, false);
            }
            TextViewUtils.setText(nickName, bean.nickName);
            ImageLoader.loadAvatar(bean.userAvatar, avatar, R.drawable.imgbg_defalut);
            // Type 0 puts the post body in the problem view and hides both the article content and
            // the read and comment row.
            if (type == 0) {
                TextViewUtils.setText(problem, bean.content);
                TextViewUtils.setText(title, bean.articlePostTitle);
                problem.setVisibility(View.VISIBLE);
                commentRoot.setVisibility(View.GONE);
                content.setVisibility(View.GONE);
            } else if (type == 1) {
                if (TextUtils.isEmpty(bean.articleTitle)) {
                    // title is hidden here and made visible again when a bean has a title.
                    title.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.VISIBLE);
                    TextViewUtils.setText(title, bean.articleTitle);
                }
                // Article content is HTML and is rendered with Html.fromHtml; without it the text
                // is cleared so a recycled row shows no earlier content.
                if (!TextUtils.isEmpty(bean.articleContent)) {
                    TextViewUtils.setText(content, Html.fromHtml(bean.articleContent));
                } else {
                    content.setText("");
                }
                TextViewUtils.setText(readNum, bean.readNum);
                // The second counter is filled from enshNum.
                TextViewUtils.setText(commentNum, bean.enshNum);
                problem.setVisibility(View.GONE);
                commentRoot.setVisibility(View.VISIBLE);
                content.setVisibility(View.VISIBLE);
            }

            if (TextUtils.equals(bean.accountId, UserManager.getInstance().getUserId())) {
                concern.setVisibility(View.GONE);
            } else {
                concern.setVisibility(View.VISIBLE);
            }

            // The divider is hidden on row 0 only and shown on every other row.
            if (position == 0) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            // Calls onLoadMore whenever the last visible position lies between count minus two and
            // count; with 20 messages, a last visible position of 18 or 19 triggers it. Because
            // this runs on every bind while that holds, it can fire several times in one scroll,
            // and it passes the position being bound, not the last visible one.
            int lastVisiblePosition = listView.getLastVisiblePosition();
            if (getCount() - 2 <= lastVisiblePosition && lastVisiblePosition <= getCount()) {
                loadMoreListener.onLoadMore(position);
            }
        }
    }
}
