/*
 * Finds RecommendProductActivity's refresh layout, tip text and list views in the source view by
 * id and assigns them to its fields; unbind clears them again.
 */
package com.garrolia.dkw.activity.creditcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecommendProductActivity_ViewBinding<T extends RecommendProductActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendProductActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.mPtrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mPtrRefresh'", SmartRefreshLayout.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTip'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.recommend_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrRefresh = null;
    target.mTip = null;
    target.mListView = null;
  }
}
