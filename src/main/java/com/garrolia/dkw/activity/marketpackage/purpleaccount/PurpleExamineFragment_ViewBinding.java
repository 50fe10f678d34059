/*
 * Sets the view fields of a PurpleExamineFragment from views found by id under a root view, and
 * clears them again on unbind. Each ButterKnife required-view helper throws when an id is missing
 * or the view has a different type, and the quoted string names the field in that error. unbind
 * nulls the fields and then target, so a second call throws IllegalStateException.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.views.IconText;

public class PurpleExamineFragment_ViewBinding<T extends PurpleExamineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PurpleExamineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // mTopView is looked up as a plain View, so a view of any type with this id is accepted.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", FrameLayout.class);
    target.mMIconText1 = Utils.findRequiredViewAsType(source, R.id.mIconText1, "field 'mMIconText1'", IconText.class);
    target.mMIconText2 = Utils.findRequiredViewAsType(source, R.id.mIconText2, "field 'mMIconText2'", IconText.class);
    // mMIconText3 is checked against TextView, matching its declared field type.
    target.mMIconText3 = Utils.findRequiredViewAsType(source, R.id.mIconText3, "field 'mMIconText3'", TextView.class);
    target.mMIconText4 = Utils.findRequiredViewAsType(source, R.id.mIconText4, "field 'mMIconText4'", IconText.class);
    target.mMIconText5 = Utils.findRequiredViewAsType(source, R.id.mIconText5, "field 'mMIconText5'", IconText.class);
    target.mMLLBottom = Utils.findRequiredViewAsType(source, R.id.mLLBottom, "field 'mMLLBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopView = null;
    target.mRlContent = null;
    target.mMIconText1 = null;
    target.mMIconText2 = null;
    target.mMIconText3 = null;
    target.mMIconText4 = null;
    target.mMIconText5 = null;
    target.mMLLBottom = null;

    this.target = null;
  }
}
