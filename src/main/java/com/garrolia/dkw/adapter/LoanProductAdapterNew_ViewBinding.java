/*
 * Connects 18 view fields of LoanProductAdapterNew to views found in one source view. They are a
 * window container, a product summary (icon, labelled text, name, maximum amount, delete icon),
 * six CheckTextView reason items and two RadioButtons. unbind sets all 18 fields back to null and
 * can run only once per binding.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.views.CheckTextView;
import com.garrolia.dkw.views.HaveLableTextView;

public class LoanProductAdapterNew_ViewBinding<T extends LoanProductAdapterNew> implements Unbinder {
  protected T target;

  @UiThread
  public LoanProductAdapterNew_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if source lacks the id or the view has
    // another type. So source must contain every one of these ids.
    target.line_window = Utils.findRequiredViewAsType(source, R.id.line_window, "field 'line_window'", LinearLayout.class);
    // Several field names differ from their ids (pop_line_show comes from line_show, pop_tv_name
    // from tv_name). Renaming a field or an id means updating both here and in the layout.
    target.pop_line_show = Utils.findRequiredViewAsType(source, R.id.line_show, "field 'pop_line_show'", LinearLayout.class);
    target.pop_text_once_apply_windows = Utils.findRequiredViewAsType(source, R.id.text_once_apply, "field 'pop_text_once_apply_windows'", TextView.class);
    target.pop_image_line = Utils.findRequiredViewAsType(source, R.id.image_line, "field 'pop_image_line'", ImageView.class);
    target.pop_image_product_icon = Utils.findRequiredViewAsType(source, R.id.image_product_icon, "field 'pop_image_product_icon'", CircleImageView.class);
    target.pop_haveLableTextView = Utils.findRequiredViewAsType(source, R.id.haveLableTextView, "field 'pop_haveLableTextView'", HaveLableTextView.class);
    target.pop_tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'pop_tv_name'", TextView.class);
    target.pop_text_max_apply = Utils.findRequiredViewAsType(source, R.id.text_max_apply, "field 'pop_text_max_apply'", TextView.class);
    target.text_unwant_apply = Utils.findRequiredViewAsType(source, R.id.text_unwant_apply, "field 'text_unwant_apply'", TextView.class);
    target.image_product_delete = Utils.findRequiredViewAsType(source, R.id.image_product_delete, "field 'image_product_delete'", ImageView.class);
    // The reason views are bound in the order fourth, third, second, one, five, six. The id for
    // one is spelled text_delete_reason_frist and must match the layout exactly.
    target.fourth = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_fourth, "field 'fourth'", CheckTextView.class);
    target.third = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_third, "field 'third'", CheckTextView.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_second, "field 'second'", CheckTextView.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_frist, "field 'one'", CheckTextView.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_five, "field 'five'", CheckTextView.class);
    target.six = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_six, "field 'six'", CheckTextView.class);
    // The two RadioButtons apply and unApply are looked up the same way as the other views, with
    // no extra setup here.
    target.apply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", RadioButton.class);
    target.unApply = Utils.findRequiredViewAsType(source, R.id.unApply, "field 'unApply'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is set back to null, so the adapter no longer holds these
    // views after unbind.
    target.line_window = null;
    target.pop_line_show = null;
    target.pop_text_once_apply_windows = null;
    target.pop_image_line = null;
    target.pop_image_product_icon = null;
    target.pop_haveLableTextView = null;
    target.pop_tv_name = null;
    target.pop_text_max_apply = null;
    target.text_unwant_apply = null;
    target.image_product_delete = null;
    target.fourth = null;
    target.third = null;
    target.second = null;
    target.one = null;
    target.five = null;
    target.six = null;
    target.apply = null;
    target.unApply = null;

    // Clearing target is also what makes a later unbind throw.
    this.target = null;
  }
}
