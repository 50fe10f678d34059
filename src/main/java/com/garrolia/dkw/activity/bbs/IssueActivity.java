package com.garrolia.dkw.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.UnreadMessageListBean;
import com.garrolia.dkw.entity.UnreadMessageListBean.UnreadListBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Community notifications: replies, comments and likes on the user's posts, paged; a row opens the
 * post at that comment or reply.
 */
public class IssueActivity extends BaseActivity {
    private final List<UnreadListBean> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private int page = 1;
    private int totalPage = 1;
    private boolean loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_issue);
        setTitleText("消息");
        setToolbarBackground(R.color.color_top_bg);
        ListView listView = (ListView) findViewById(R.id.bbs_list_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openPost(messages.get(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && !loading && page < totalPage) {
                    load(page + 1);
                }
            }
        });
        showLoading(R.id.bbs_list_content, 1);
        load(1);
    }

    private void load(final int pageIndex) {
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("accountId", UserManager.getInstance().getAccountId());
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", "20");
        ApiRequests2.getUnreadMessages(this, params, new ResponseCallback<UnreadMessageListBean>() {
            @Override
            public void onSucceed(Context context, UnreadMessageListBean data) {
                if (pageIndex == 1) {
                    messages.clear();
                }
                if (data != null && data.unreadList != null) {
                    messages.addAll(data.unreadList);
                    totalPage = parse(data.totalPage, pageIndex);
                }
                page = pageIndex;
                adapter.notifyDataSetChanged();
                if (messages.isEmpty()) {
                    showEmpty(R.id.bbs_list_content, null, 1);
                }
            }

            @Override
            public void onError(Context context, String error) {
                ToastUtil.showPrimary(error);
            }

            @Override
            public void onFinished(Context context) {
                loading = false;
                hideLoading();
            }
        });
    }

    private static int parse(String number, int fallback) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void openPost(UnreadListBean message) {
        Intent intent = new Intent(this, BBSDetailActivity.class);
        intent.putExtra("articlePostId", message.postId);
        intent.putExtra("isCollection", message.isCollect);
        intent.putExtra("accountId", message.postAcId);
        if (!TextUtils.isEmpty(message.commentId)) {
            intent.putExtra("commentId", message.commentId);
        }
        if (!TextUtils.isEmpty(message.replyId)) {
            intent.putExtra("replyId", message.replyId);
            intent.putExtra("replyNickName", message.nickname);
        }
        startActivity(intent);
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bbs_issue, parent, false);
            }
            UnreadListBean message = messages.get(position);
            ImageLoader.loadCircleImage(message.userAvatar, (ImageView) view.findViewById(R.id.item_issue_iv_avatar), R.drawable.me_user_icon);
            ((TextView) view.findViewById(R.id.item_issue_tv_name)).setText(message.nickname);
            ((TextView) view.findViewById(R.id.item_issue_tv_time)).setText(message.beforeTime);
            String action = message.operationContent == null ? "" : message.operationContent;
            String content = !TextUtils.isEmpty(message.replyContent) ? message.replyContent : message.commentContent;
            ((TextView) view.findViewById(R.id.item_issue_tv_action)).setText(TextUtils.isEmpty(content) ? action : action + "：" + content);
            ((TextView) view.findViewById(R.id.item_issue_tv_post)).setText(TextUtils.isEmpty(message.postTitle) ? message.postContent : message.postTitle);
            return view;
        }
    }
}
