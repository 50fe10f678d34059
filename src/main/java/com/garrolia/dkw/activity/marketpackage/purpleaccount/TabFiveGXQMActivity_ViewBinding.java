package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class TabFiveGXQMActivity_ViewBinding<T extends TabFiveGXQMActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TabFiveGXQMActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mFeedbackEtContent = Utils.findRequiredViewAsType(source, R.id.feedback_et_content, "field 'mFeedbackEtContent'", EditText.class);
    target.mFeedbackTvOk = Utils.findRequiredViewAsType(source, R.id.feedback_tv_ok, "field 'mFeedbackTvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTopView = null;
    target.mImgBack = null;
    target.mFeedbackEtContent = null;
    target.mFeedbackTvOk = null;

    this.target = null;
  }
}
