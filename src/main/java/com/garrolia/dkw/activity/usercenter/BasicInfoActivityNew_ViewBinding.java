/*
 * Binds the views of a BasicInfoActivityNew layout to that activity's fields and sends every click
 * to its one onViewClicked handler. The constructor looks up each required view under the source
 * view, casts it to its widget type and stores it on the target. The nine views that take clicks
 * are also kept in private fields so unbind can later detach their listeners. unbind is meant to
 * run once, after the constructor; a second call throws IllegalStateException because target is
 * null by then. Since all clicks share one handler, the activity has to tell them apart by the
 * view it is given.
 */
package com.garrolia.dkw.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class BasicInfoActivityNew_ViewBinding<T extends BasicInfoActivityNew> implements Unbinder {
  /**
   * Activity that receives the bound views; set to null at the end of unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are held here, apart from the target's fields, because unbind nulls the
   * target's fields first and still needs these views to remove their listeners.
   */
  private View tvIdentityInfoView;

  private View tvMarriageView;

  private View layoutCardView;

  private View relationOneView;

  private View numberOneView;

  private View relationTwoView;

  private View numberTwoView;

  private View relationThreeView;

  private View numberThreeView;

  /**
   * Kept only for its click listener; the target has no field for the right_tv view.
   */
  private View rightTvView;

  /**
   * Runs on the UI thread; each required lookup fails with an exception naming the field or method
   * in its description string when the id is missing from the source view.
   */
  @UiThread
  public BasicInfoActivityNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The two-step findRequiredView plus castView form keeps the raw View in a local, so the same
    // view can get a listener and be stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_identity_info, "field 'mTvIdentityInfo' and method 'onViewClicked'");
    target.mTvIdentityInfo = Utils.castView(view, R.id.tv_identity_info, "field 'mTvIdentityInfo'", TextView.class);
    tvIdentityInfoView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the constructor's final target parameter, not this.target, so the listener keeps
        // working until unbind removes it.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_marriage, "field 'mTvMarriage' and method 'onViewClicked'");
    target.mTvMarriage = Utils.castView(view, R.id.tv_marriage, "field 'mTvMarriage'", TextView.class);
    tvMarriageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click behaviour are bound in one step and need no private field, since unbind
    // only nulls the target's field.
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLayoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'mLayoutName'", LinearLayout.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mTvIdCard'", TextView.class);
    target.mLayoutIdCard = Utils.findRequiredViewAsType(source, R.id.layout_id_card, "field 'mLayoutIdCard'", LinearLayout.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_card, "field 'mLayoutCard' and method 'onViewClicked'");
    target.mLayoutCard = Utils.castView(view, R.id.layout_card, "field 'mLayoutCard'", LinearLayout.class);
    layoutCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'mEtBank'", EditText.class);
    view = Utils.findRequiredView(source, R.id.relation_one, "field 'mRelationOne' and method 'onViewClicked'");
    target.mRelationOne = Utils.castView(view, R.id.relation_one, "field 'mRelationOne'", TextView.class);
    relationOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_one, "field 'mNumberOne' and method 'onViewClicked'");
    target.mNumberOne = Utils.castView(view, R.id.number_one, "field 'mNumberOne'", TextView.class);
    numberOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_two, "field 'mRelationTwo' and method 'onViewClicked'");
    target.mRelationTwo = Utils.castView(view, R.id.relation_two, "field 'mRelationTwo'", TextView.class);
    relationTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_two, "field 'mNumberTwo' and method 'onViewClicked'");
    target.mNumberTwo = Utils.castView(view, R.id.number_two, "field 'mNumberTwo'", TextView.class);
    numberTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_three, "field 'mRelationThree' and method 'onViewClicked'");
    target.mRelationThree = Utils.castView(view, R.id.relation_three, "field 'mRelationThree'", TextView.class);
    relationThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_three, "field 'mNumberThree' and method 'onViewClicked'");
    target.mNumberThree = Utils.castView(view, R.id.number_three, "field 'mNumberThree'", TextView.class);
    numberThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the click is bound here, so the description string names the method alone.
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onViewClicked'");
    rightTvView = view;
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
    // Guards against a second unbind; without it, the listener-clearing lines below would hit null
    // private fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields stops the activity from holding views after the bindings are
    // released.
    target.mTvIdentityInfo = null;
    target.mTvMarriage = null;
    target.mEtEmail = null;
    target.mTvName = null;
    target.mLayoutName = null;
    target.mTvIdCard = null;
    target.mLayoutIdCard = null;
    target.mTvCard = null;
    target.mLayoutCard = null;
    target.mEtBank = null;
    target.mRelationOne = null;
    target.mNumberOne = null;
    target.mRelationTwo = null;
    target.mNumberTwo = null;
    target.mRelationThree = null;
    target.mNumberThree = null;

    // Each listener holds the target, so detaching it before dropping the view breaks that
    // reference.
    tvIdentityInfoView.setOnClickListener(null);
    tvIdentityInfoView = null;
    tvMarriageView.setOnClickListener(null);
    tvMarriageView = null;
    layoutCardView.setOnClickListener(null);
    layoutCardView = null;
    relationOneView.setOnClickListener(null);
    relationOneView = null;
    numberOneView.setOnClickListener(null);
    numberOneView = null;
    relationTwoView.setOnClickListener(null);
    relationTwoView = null;
    numberTwoView.setOnClickListener(null);
    numberTwoView = null;
    relationThreeView.setOnClickListener(null);
    relationThreeView = null;
    numberThreeView.setOnClickListener(null);
    numberThreeView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;

    // Cleared last, so a second call fails at the guard above.
    this.target = null;
  }
}
