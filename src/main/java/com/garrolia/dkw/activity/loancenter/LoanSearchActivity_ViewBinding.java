/*
 * Binds the search screen's search box, result list, two label containers and delete button from
 * the inflated layout, and sends clicks on the delete and cancel views to onViewClicked. The two
 * clicked views are kept in fields so unbind can remove their listeners. unbind then nulls the
 * target, and a second call throws.
 */
package com.garrolia.dkw.activity.loancenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.views.WrapLinearLayoutContainerView;
import com.garrolia.dkw.widget.recyclerview.RecyclerView;

public class LoanSearchActivity_ViewBinding<T extends LoanSearchActivity> implements Unbinder {
  protected T target;

  private View textViewDeleteView;

  private View textViewCancelView;

  @UiThread
  public LoanSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.lcContainer = Utils.findRequiredViewAsType(source, R.id.labelContainer, "field 'lcContainer'", WrapLinearLayoutContainerView.class);
    target.mHistoryTag = Utils.findRequiredViewAsType(source, R.id.historyLabelContainer, "field 'mHistoryTag'", WrapLinearLayoutContainerView.class);
    // The delete view is looked up once and used both as the mTextViewDelete field and as a click
    // source, so its description names both.
    view = Utils.findRequiredView(source, R.id.textView_delete, "field 'mTextViewDelete' and method 'onViewClicked'");
    target.mTextViewDelete = Utils.castView(view, R.id.textView_delete, "field 'mTextViewDelete'", TextView.class);
    textViewDeleteView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onViewClicked, which
    // tells delete from cancel by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cancel view has no field on the target; it is kept only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.textView_cancel, "method 'onViewClicked'");
    textViewCancelView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchView = null;
    target.mRecyclerView = null;
    target.lcContainer = null;
    target.mHistoryTag = null;
    target.mTextViewDelete = null;

    // Clearing the listeners stops these views from calling into the target after unbinding.
    textViewDeleteView.setOnClickListener(null);
    textViewDeleteView = null;
    textViewCancelView.setOnClickListener(null);
    textViewCancelView = null;

    this.target = null;
  }
}
