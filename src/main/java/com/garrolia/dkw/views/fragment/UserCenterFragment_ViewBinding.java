/*
 * Connects UserCenterFragment's fields and click handling to its inflated layout. The constructor
 * looks up each required view, fails with a message naming the field or method when an id is
 * missing or has the wrong type, and stores fourteen views on the fragment. Eight views get a
 * debouncing listener that forwards to the single onViewClicked(View), so that method must tell
 * the taps apart by the view it receives. The same eight views are kept in fields here so unbind
 * can detach their listeners; unbind then nulls the fragment's fields and refuses a second call.
 */
package com.garrolia.dkw.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.views.HomeActivityView;

public class UserCenterFragment_ViewBinding<T extends UserCenterFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can clear this view's listener; the seven view fields below follow the
   * same pattern.
   */
  private View loginView;

  private View sysMsgView;

  private View infoContentView;

  private View myMessageView;

  private View focusView;

  private View fansView;

  private View collectionView;

  private View msgIconView;

  @UiThread
  public UserCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View, so the same reference fills mLogin after a type check and
    // also receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(view, R.id.btn_login, "field 'mLogin'", TextView.class);
    loginView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables on the next
    // main-thread pass, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click method are fetched and type-checked in one call, and no reference is
    // kept here.
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mUserHeadIv = Utils.findRequiredViewAsType(source, R.id.me_user_icon, "field 'mUserHeadIv'", ImageView.class);
    target.mMsgDot = Utils.findRequiredViewAsType(source, R.id.uc_msg_dot, "field 'mMsgDot'", TextView.class);
    target.mToolsRecycleView = Utils.findRequiredViewAsType(source, R.id.uc_recycle_view, "field 'mToolsRecycleView'", RecyclerView.class);
    target.mBannerContent = Utils.findRequiredViewAsType(source, R.id.banner_content, "field 'mBannerContent'", LinearLayout.class);
    target.mToolsContent = Utils.findRequiredViewAsType(source, R.id.tools_content, "field 'mToolsContent'", LinearLayout.class);
    target.mTvPostNum = Utils.findRequiredViewAsType(source, R.id.tv_post_num, "field 'mTvPostNum'", TextView.class);
    target.mTvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'mTvFocusNum'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    target.mTvStoreNum = Utils.findRequiredViewAsType(source, R.id.tv_store_num, "field 'mTvStoreNum'", TextView.class);
    target.mProductContent = Utils.findRequiredViewAsType(source, R.id.product_content, "field 'mProductContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.to_sys_msg, "field 'mToSysMsg' and method 'onViewClicked'");
    target.mToSysMsg = Utils.castView(view, R.id.to_sys_msg, "field 'mToSysMsg'", RelativeLayout.class);
    sysMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHomeActivityView = Utils.findRequiredViewAsType(source, R.id.usercenter_loan_hav, "field 'mHomeActivityView'", HomeActivityView.class);
    // From here on, the views have a click handler but no field on the fragment, so only the local
    // field keeps a reference.
    view = Utils.findRequiredView(source, R.id.info_content_ly, "method 'onViewClicked'");
    infoContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.uc_my_message_ly, "method 'onViewClicked'");
    myMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.uc_focus_ly, "method 'onViewClicked'");
    focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.uc_fans_ly, "method 'onViewClicked'");
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.uc_collection, "method 'onViewClicked'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "method 'onViewClicked'");
    msgIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLogin = null;
    target.mUserNameTv = null;
    target.mUserHeadIv = null;
    target.mMsgDot = null;
    target.mToolsRecycleView = null;
    target.mBannerContent = null;
    target.mToolsContent = null;
    target.mTvPostNum = null;
    target.mTvFocusNum = null;
    target.mTvFansNum = null;
    target.mTvStoreNum = null;
    target.mProductContent = null;
    target.mToSysMsg = null;
    target.mHomeActivityView = null;

    // Listeners are detached after the fragment fields are cleared, using the references kept in
    // the constructor, so these views stop calling into the fragment.
    loginView.setOnClickListener(null);
    loginView = null;
    sysMsgView.setOnClickListener(null);
    sysMsgView = null;
    infoContentView.setOnClickListener(null);
    infoContentView = null;
    myMessageView.setOnClickListener(null);
    myMessageView = null;
    focusView.setOnClickListener(null);
    focusView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    msgIconView.setOnClickListener(null);
    msgIconView = null;

    // Clearing target last marks this binding as used.
    this.target = null;
  }
}
