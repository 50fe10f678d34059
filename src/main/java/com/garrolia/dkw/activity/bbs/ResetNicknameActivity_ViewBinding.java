/*
 * Connects the image_delete view to ResetNicknameActivity: the constructor finds it in the source
 * view, stores it in mImageViewDelte and forwards its clicks to onResetNicknameClick. unbind
 * undoes all of this.
 */
package com.garrolia.dkw.activity.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class ResetNicknameActivity_ViewBinding<T extends ResetNicknameActivity> implements Unbinder {
    protected T target;

    private View imageDeleteView;

    @UiThread
    public ResetNicknameActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks image_delete; the description string names the field and the
        // method in that error.
        view = Utils.findRequiredView(source, R.id.image_delete, "field 'mImageViewDelte' and method 'onResetNicknameClick'");
        target.mImageViewDelte = Utils.castView(view, R.id.image_delete, "field 'mImageViewDelte'", ImageView.class);
        imageDeleteView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before it calls the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResetNicknameClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImageViewDelte = null;

        imageDeleteView.setOnClickListener(null);
        imageDeleteView = null;

        this.target = null;
    }
}
