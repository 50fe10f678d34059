/*
 * Binds a BBSDetailActivity's view fields to the views with matching ids under source, and routes
 * clicks on eight of those views to target.onViewClicked. The constructor does all lookups at
 * once. unbind later clears the target's fields and removes every click listener, and can run only
 * once per binding. Each clickable view is also kept in a field of its own, because unbind needs
 * it after the target's fields are cleared.
 */
package com.garrolia.dkw.activity.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.widget.ContainsEmojiEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * T lets the binding serve BBSDetailActivity or a subclass of it; target becomes null after
 * unbind.
 */
public class BBSDetailActivity_ViewBinding<T extends BBSDetailActivity> implements Unbinder {
    protected T target;
    /**
     * Clickable views kept only so unbind can detach their listeners; two of them, viewOtherBbs
     * and viewSendBbsRule, have no matching field on the target.
     */
    private View viewBbsManCenter;
    private View viewCollection;
    private View viewMore;
    private View viewReplyCommit;
    private View viewPraise;
    private View viewShare;
    private View viewOtherBbs;
    private View viewSendBbsRule;

    @UiThread
    public BBSDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bbsManCenter, "field 'mBbsManCenter' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView before it is stored in
        // mBbsManCenter.
        target.mBbsManCenter = Utils.castView(view, R.id.bbsManCenter, "field 'mBbsManCenter'", ImageView.class);
        viewBbsManCenter = view;
        // DebouncingOnClickListener passes the click on through doClick while filtering rapid
        // repeats; all eight listeners share one onViewClicked handler, and the clicked view is
        // passed along so the handler can tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views that take no clicks are looked up and type-checked in one call.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.collection, "field 'mCollection' and method 'onViewClicked'");
        target.mCollection = Utils.castView(view, R.id.collection, "field 'mCollection'", ImageView.class);
        viewCollection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onViewClicked'");
        target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", ImageView.class);
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // mDetailListview is bound as a SmartRefreshLayout, not as a list view.
        target.mDetailListview = Utils.findRequiredViewAsType(source, R.id.detail_listview, "field 'mDetailListview'", SmartRefreshLayout.class);
        target.mEtReplyInput = Utils.findRequiredViewAsType(source, R.id.et_reply_input, "field 'mEtReplyInput'", ContainsEmojiEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_reply_commit, "field 'mTvReplyCommit' and method 'onViewClicked'");
        target.mTvReplyCommit = Utils.castView(view, R.id.tv_reply_commit, "field 'mTvReplyCommit'", TextView.class);
        viewReplyCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mLyLoadingContainer = Utils.findRequiredViewAsType(source, R.id.ly_loading_container, "field 'mLyLoadingContainer'", LinearLayout.class);
        target.mLyReply = Utils.findRequiredViewAsType(source, R.id.ly_reply, "field 'mLyReply'", LinearLayout.class);
        target.line_bbs_break = Utils.findRequiredViewAsType(source, R.id.line_bbs_break, "field 'line_bbs_break'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_praise, "field 'articlePraiseBtn' and method 'onViewClicked'");
        target.articlePraiseBtn = Utils.castView(view, R.id.btn_praise, "field 'articlePraiseBtn'", ImageView.class);
        viewPraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'mPraiseNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClicked'");
        target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.bbs_list_view, "field 'mListView'", ListView.class);
        // Bound for clicks only: the description names just the method, and the view is stored in
        // no field on the target.
        view = Utils.findRequiredView(source, R.id.text_other_bbs, "method 'onViewClicked'");
        viewOtherBbs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_send_bbs_rule, "method 'onViewClicked'");
        viewSendBbsRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reading target into a local first lets the null check catch a second unbind, which then
        // throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target's fields drops its references to the views, so any use of them after
        // unbind finds null.
        target.mBbsManCenter = null;
        target.mTitle = null;
        target.mCollection = null;
        target.mMore = null;
        target.mDetailListview = null;
        target.mEtReplyInput = null;
        target.mTvReplyCommit = null;
        target.mLyLoadingContainer = null;
        target.mLyReply = null;
        target.line_bbs_break = null;
        target.articlePraiseBtn = null;
        target.mPraiseNum = null;
        target.iv_share = null;
        target.mListView = null;

        // Listeners are removed through the kept view references, since the target's fields are
        // already null here and two of the views were never on the target.
        viewBbsManCenter.setOnClickListener(null);
        viewBbsManCenter = null;
        viewCollection.setOnClickListener(null);
        viewCollection = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
        viewReplyCommit.setOnClickListener(null);
        viewReplyCommit = null;
        viewPraise.setOnClickListener(null);
        viewPraise = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewOtherBbs.setOnClickListener(null);
        viewOtherBbs = null;
        viewSendBbsRule.setOnClickListener(null);
        viewSendBbsRule = null;

        // Cleared last, so a later unbind call throws at the check above.
        this.target = null;
    }
}
