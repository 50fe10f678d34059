/*
 * ButterKnife binding for EvaluatingActivity. The constructor looks up every required view by id,
 * casts it to the field's type and assigns it, and routes clicks on five views to the target's
 * single onViewClicked method. Each clickable view is also kept in its own field so that unbind
 * can remove its listener. unbind clears every view field, detaches the listeners and drops the
 * target; calling it again throws IllegalStateException.
 */
package com.garrolia.dkw.activity.creditcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.views.ViewPagerEx;

public class EvaluatingActivity_ViewBinding<T extends EvaluatingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener; the same holds for the four view fields below.
   */
  private View viewChangeLeft;

  private View viewChangeRight;

  private View viewLoadMoreLoan;

  private View viewRetractReport;

  private View viewEvaluatingIssue;

  /**
   * Each findRequired call throws with a message naming the field or method when the id is absent
   * from source, so a layout missing any of these ids cannot be bound.
   */
  @UiThread
  public EvaluatingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view; its value is copied into a dedicated field before the next
    // lookup overwrites it.
    View view;
    target.mTextViewPhoneState = Utils.findRequiredViewAsType(source, R.id.textView_phone_state, "field 'mTextViewPhoneState'", TextView.class);
    target.mTextViewPhoneEvaluating = Utils.findRequiredViewAsType(source, R.id.textView_phone_evaluating, "field 'mTextViewPhoneEvaluating'", TextView.class);
    // This view is both a field and a click target, so it is found untyped, cast separately and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.image_change_left, "field 'mImageChangeLeft' and method 'onViewClicked'");
    target.mImageChangeLeft = Utils.castView(view, R.id.image_change_left, "field 'mImageChangeLeft'", ImageView.class);
    viewChangeLeft = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after the
    // previous one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, which has to tell the views apart by the id of
        // the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.mTextViewPhoneMonth = Utils.findRequiredViewAsType(source, R.id.textView_phone_month, "field 'mTextViewPhoneMonth'", TextView.class);
    // Same pattern as the left arrow: field assignment, cast and click listener.
    view = Utils.findRequiredView(source, R.id.image_change_right, "field 'mImageChangeRight' and method 'onViewClicked'");
    target.mImageChangeRight = Utils.castView(view, R.id.image_change_right, "field 'mImageChangeRight'", ImageView.class);
    viewChangeRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextViewPhoneUnscramble = Utils.findRequiredViewAsType(source, R.id.textView_phone_unscramble, "field 'mTextViewPhoneUnscramble'", TextView.class);
    target.mTextViewPhoneUnscrambleDetail = Utils.findRequiredViewAsType(source, R.id.textView_phone_unscramble_detail, "field 'mTextViewPhoneUnscrambleDetail'", TextView.class);
    target.mTextViewRegisterState = Utils.findRequiredViewAsType(source, R.id.textView_register_state, "field 'mTextViewRegisterState'", TextView.class);
    target.mTextViewRegisterEvaluating = Utils.findRequiredViewAsType(source, R.id.textView_register_evaluating, "field 'mTextViewRegisterEvaluating'", TextView.class);
    target.mTextViewRegisterInfoNum = Utils.findRequiredViewAsType(source, R.id.textView_register_info_num, "field 'mTextViewRegisterInfoNum'", TextView.class);
    target.mTextViewRegisterNum = Utils.findRequiredViewAsType(source, R.id.textView_register_num, "field 'mTextViewRegisterNum'", TextView.class);
    target.mTextViewRegisterUnscramble = Utils.findRequiredViewAsType(source, R.id.textView_register_unscramble, "field 'mTextViewRegisterUnscramble'", TextView.class);
    target.mTextViewRegisterUnscrambleDetail = Utils.findRequiredViewAsType(source, R.id.textView_register_unscramble_detail, "field 'mTextViewRegisterUnscrambleDetail'", TextView.class);
    target.mTextViewContactState = Utils.findRequiredViewAsType(source, R.id.textView_contact_state, "field 'mTextViewContactState'", TextView.class);
    target.mTextViewContactEvaluating = Utils.findRequiredViewAsType(source, R.id.textView_contact_evaluating, "field 'mTextViewContactEvaluating'", TextView.class);
    target.mTextViewContactDirectNum = Utils.findRequiredViewAsType(source, R.id.textView_contact_direct_num, "field 'mTextViewContactDirectNum'", TextView.class);
    target.mTextViewContactIndirectNum = Utils.findRequiredViewAsType(source, R.id.textView_contact_indirect_num, "field 'mTextViewContactIndirectNum'", TextView.class);
    target.mTextViewContactUnscramble = Utils.findRequiredViewAsType(source, R.id.textView_contact_unscramble, "field 'mTextViewContactUnscramble'", TextView.class);
    target.mTextViewContactUnscrambleDetail = Utils.findRequiredViewAsType(source, R.id.textView_contact_unscramble_detail, "field 'mTextViewContactUnscrambleDetail'", TextView.class);
    target.mTextViewInfoState = Utils.findRequiredViewAsType(source, R.id.textView_info_state, "field 'mTextViewInfoState'", TextView.class);
    target.mTextViewInfoEvaluating = Utils.findRequiredViewAsType(source, R.id.textView_info_evaluating, "field 'mTextViewInfoEvaluating'", TextView.class);
    target.mTextViewInfoPhoneNum = Utils.findRequiredViewAsType(source, R.id.textView_info_phone_num, "field 'mTextViewInfoPhoneNum'", TextView.class);
    target.mTextViewInfoIdCardNum = Utils.findRequiredViewAsType(source, R.id.textView_info_id_card_num, "field 'mTextViewInfoIdCardNum'", TextView.class);
    target.mTextViewInfoUnscramble = Utils.findRequiredViewAsType(source, R.id.textView_info_unscramble, "field 'mTextViewInfoUnscramble'", TextView.class);
    target.mTextViewInfoUnscrambleDetail = Utils.findRequiredViewAsType(source, R.id.textView_info_unscramble_detail, "field 'mTextViewInfoUnscrambleDetail'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    // Bound as ViewPagerEx; a layout declaring another view type under this id fails the cast
    // inside findRequiredViewAsType.
    target.mViewPagerPhone = Utils.findRequiredViewAsType(source, R.id.phone_viewpager, "field 'mViewPagerPhone'", ViewPagerEx.class);
    target.mRootDetail = Utils.findRequiredViewAsType(source, R.id.root_detail, "field 'mRootDetail'", LinearLayout.class);
    target.mRootGridView = Utils.findRequiredViewAsType(source, R.id.root_gridView, "field 'mRootGridView'", LinearLayout.class);
    // The next three views only take clicks and have no field on the target, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.loadMoreLoanBtn, "method 'onViewClicked'");
    viewLoadMoreLoan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retract_report, "method 'onViewClicked'");
    viewRetractReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_evaluating_issue, "method 'onViewClicked'");
    viewEvaluatingIssue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields drops the activity's references to the bound views.
    target.mTextViewPhoneState = null;
    target.mTextViewPhoneEvaluating = null;
    target.mImageChangeLeft = null;
    target.mTextViewPhoneMonth = null;
    target.mImageChangeRight = null;
    target.mTextViewPhoneUnscramble = null;
    target.mTextViewPhoneUnscrambleDetail = null;
    target.mTextViewRegisterState = null;
    target.mTextViewRegisterEvaluating = null;
    target.mTextViewRegisterInfoNum = null;
    target.mTextViewRegisterNum = null;
    target.mTextViewRegisterUnscramble = null;
    target.mTextViewRegisterUnscrambleDetail = null;
    target.mTextViewContactState = null;
    target.mTextViewContactEvaluating = null;
    target.mTextViewContactDirectNum = null;
    target.mTextViewContactIndirectNum = null;
    target.mTextViewContactUnscramble = null;
    target.mTextViewContactUnscrambleDetail = null;
    target.mTextViewInfoState = null;
    target.mTextViewInfoEvaluating = null;
    target.mTextViewInfoPhoneNum = null;
    target.mTextViewInfoIdCardNum = null;
    target.mTextViewInfoUnscramble = null;
    target.mTextViewInfoUnscrambleDetail = null;
    target.mGridView = null;
    target.mViewPagerPhone = null;
    target.mRootDetail = null;
    target.mRootGridView = null;

    // Removing the listeners ends the link from each view back to the target through the anonymous
    // listener classes.
    viewChangeLeft.setOnClickListener(null);
    viewChangeLeft = null;
    viewChangeRight.setOnClickListener(null);
    viewChangeRight = null;
    viewLoadMoreLoan.setOnClickListener(null);
    viewLoadMoreLoan = null;
    viewRetractReport.setOnClickListener(null);
    viewRetractReport = null;
    viewEvaluatingIssue.setOnClickListener(null);
    viewEvaluatingIssue = null;

    // Cleared last, after the listeners, so any later call takes the throwing branch above.
    this.target = null;
  }
}
