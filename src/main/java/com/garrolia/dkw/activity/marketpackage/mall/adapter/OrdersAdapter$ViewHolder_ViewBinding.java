/*
 * Binds the eight view fields of an order row holder. The constructor looks up each required ID in
 * the row view, checks its type and stores it in the holder. unbind later sets those fields to
 * null and drops the holder, after which a second unbind throws.
 */
package com.garrolia.dkw.activity.marketpackage.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class OrdersAdapter$ViewHolder_ViewBinding<T extends OrdersAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrdersAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or the view is not of the given class.
    // The quoted field name appears in that error message.
    target.order_img = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'order_img'", ImageView.class);
    target.order_tv_ordernum = Utils.findRequiredViewAsType(source, R.id.order_tv_ordernum, "field 'order_tv_ordernum'", TextView.class);
    target.order_tv_name = Utils.findRequiredViewAsType(source, R.id.order_tv_name, "field 'order_tv_name'", TextView.class);
    target.order_tv_size = Utils.findRequiredViewAsType(source, R.id.order_tv_size, "field 'order_tv_size'", TextView.class);
    target.order_tv_color = Utils.findRequiredViewAsType(source, R.id.order_tv_color, "field 'order_tv_color'", TextView.class);
    target.order_tv_price = Utils.findRequiredViewAsType(source, R.id.order_tv_price, "field 'order_tv_price'", TextView.class);
    target.order_tv_pay = Utils.findRequiredViewAsType(source, R.id.order_tv_pay, "field 'order_tv_pay'", TextView.class);
    target.order_tv_cancle = Utils.findRequiredViewAsType(source, R.id.order_tv_cancle, "field 'order_tv_cancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run, so a second call fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.order_img = null;
    target.order_tv_ordernum = null;
    target.order_tv_name = null;
    target.order_tv_size = null;
    target.order_tv_color = null;
    target.order_tv_price = null;
    target.order_tv_pay = null;
    target.order_tv_cancle = null;

    this.target = null;
  }
}
