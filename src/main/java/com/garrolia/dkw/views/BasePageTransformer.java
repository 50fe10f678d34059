/*
 * Base for ViewPager page transformers: each transformPage call first runs the optional delegate
 * transformer, then the subclass's own applyTransformation on the same page and position.
 */
package com.garrolia.dkw.views;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    protected ViewPager.PageTransformer delegate = NonPageTransformer.instance;

    protected abstract void applyTransformation(View page, float position);

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void transformPage(View view, float position) {
        if (delegate != null) {
            delegate.transformPage(view, position);
        }

        // Runs after the delegate, so properties set here win over those the delegate set.
        applyTransformation(view, position);
    }

}
