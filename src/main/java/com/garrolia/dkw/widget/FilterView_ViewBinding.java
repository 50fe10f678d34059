/*
 * Connects a FilterView to its inflated layout: the constructor looks up each view by id, assigns
 * the target's fields, routes clicks on cb_default to onViewClick and loads the background
 * drawable with the source's theme. unbind() nulls the view fields and removes the click listener,
 * and a second call throws.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class FilterView_ViewBinding<T extends FilterView> implements Unbinder {
  protected T target;

  private View viewCbDefault;

  @UiThread
  public FilterView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, with the quoted text naming the field in the
    // message.
    target.mViewDivider = Utils.findRequiredView(source, R.id.base_recycler_item_divider, "field 'mViewDivider'");
    view = Utils.findRequiredView(source, R.id.cb_default, "field 'mTvTitle' and method 'onViewClick'");
    target.mTvTitle = Utils.castView(view, R.id.cb_default, "field 'mTvTitle'", TextView.class);
    viewCbDefault = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.filter_tv_message, "field 'mTvMessage'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.mBackgroundColor = Utils.getDrawable(res, theme, R.color.transparent_black_30);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, which is what marks the bindings as cleared for this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewDivider = null;
    target.mTvTitle = null;
    target.mTvMessage = null;

    viewCbDefault.setOnClickListener(null);
    viewCbDefault = null;

    this.target = null;
  }
}
