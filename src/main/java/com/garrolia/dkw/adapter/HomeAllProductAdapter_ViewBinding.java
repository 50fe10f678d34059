/*
 * Connects views of a HomeAllProductAdapter layout to that adapter's fields. The constructor looks
 * up each view by id in the source view and assigns it; unbind clears every field and then the
 * target. The bound views are a window container, a pop-up with a product icon, labelled text,
 * name, maximum amount, one-tap apply text and divider image, plus a delete icon, a not-wanted
 * text, six delete-reason check views and two radio buttons.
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

public class HomeAllProductAdapter_ViewBinding<T extends com.garrolia.dkw.adapter.HomeAllProductAdapter> implements Unbinder{

    protected T target;


    @UiThread
    public HomeAllProductAdapter_ViewBinding(T target, View source) {
        this.target = target;
        // Every lookup throws if its id is missing from source or the view has another type, so
        // the layout must hold all eighteen views before the adapter can be bound.
        target.line_window = Utils.findRequiredViewAsType(source, R.id.line_window, "field 'line_window'", LinearLayout.class);
        // Id and field name differ here: the view with id line_show goes into pop_line_show.
        target.pop_line_show = Utils.findRequiredViewAsType(source, R.id.line_show, "field 'pop_line_show'", LinearLayout.class);
        // The view with id text_once_apply is stored as pop_text_once_apply_windows.
        target.pop_text_once_apply_windows=Utils.findRequiredViewAsType(source,R.id.text_once_apply, "field 'pop_text_once_apply_windows'",TextView.class);
        target.pop_image_line = Utils.findRequiredViewAsType(source, R.id.image_line, "field 'pop_image_line'", ImageView.class);
        target.pop_image_product_icon = Utils.findRequiredViewAsType(source, R.id.image_product_icon, "field 'pop_image_product_icon'", CircleImageView.class);
        // Looked up as the custom HaveLableTextView type, so a plain TextView with this id would
        // make the lookup throw.
        target.pop_haveLableTextView = Utils.findRequiredViewAsType(source, R.id.haveLableTextView, "field 'pop_haveLableTextView'", HaveLableTextView.class);
        target.pop_tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'pop_tv_name'", TextView.class);
        target.pop_text_max_apply = Utils.findRequiredViewAsType(source, R.id.text_max_apply, "field 'pop_text_max_apply'", TextView.class);
        target.text_unwant_apply = Utils.findRequiredViewAsType(source, R.id.text_unwant_apply, "field 'text_unwant_apply'", TextView.class);
        target.image_product_delete = Utils.findRequiredViewAsType(source, R.id.image_product_delete, "field 'image_product_delete'", ImageView.class);
        // The reason views are assigned in the order fourth, third, second, first, five, six; each
        // lookup is independent, so the order has no effect.
        target.fourth = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_fourth, "field 'fourth'", CheckTextView.class);
        target.third = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_third, "field 'third'", CheckTextView.class);
        target.second = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_second, "field 'second'", CheckTextView.class);
        // The id spelled text_delete_reason_frist is bound to the field one.
        target.one = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_frist, "field 'one'", CheckTextView.class);
        target.five = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_five, "field 'five'", CheckTextView.class);
        target.six = Utils.findRequiredViewAsType(source, R.id.text_delete_reason_six, "field 'six'", CheckTextView.class);
        // The two radio buttons apply and unApply are bound like the other views; any grouping of
        // them comes from the layout, not from this code.
        target.apply= Utils.findRequiredViewAsType(source,R.id.apply,"field 'apply'",RadioButton.class);
        target.unApply=Utils.findRequiredViewAsType(source,R.id.unApply,"field 'unApply'",RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind nulls target, so a second call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each field cleared here matches one assignment in the constructor; a view added there
        // must also be cleared here.
        target.line_window = null;
        target.pop_line_show = null;
        target.pop_text_once_apply_windows=null;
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
        target.apply=null;
        target.unApply=null;
        // Cleared after the fields so the guard above rejects any later call.
        this.target = null;
    }
}
