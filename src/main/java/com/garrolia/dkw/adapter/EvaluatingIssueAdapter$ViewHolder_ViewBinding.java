/*
 * Wires the single text view of an EvaluatingIssueAdapter row holder: the constructor looks up
 * textView_issue_tag in the row view and stores it on the holder, and unbind clears it again.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class EvaluatingIssueAdapter$ViewHolder_ViewBinding<T extends EvaluatingIssueAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EvaluatingIssueAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row view has no view with this id or it is not a TextView; the field name is
    // quoted in the message.
    target.mTextViewIssueTag = Utils.findRequiredViewAsType(source, R.id.textView_issue_tag, "field 'mTextViewIssueTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a repeat call throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewIssueTag = null;

    this.target = null;
  }
}
