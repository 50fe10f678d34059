package com.garrolia.dkw.views.anim;

import android.view.View;

import com.garrolia.dkw.views.animation.ViewAnimBuilder;

/**
 * Fluent front for views.animation.ViewAnimator: each call adds animators for the current views,
 * andAnimate moves on to other views, and start plays them all together.
 */
public class ViewAnimator {
    private ViewAnimBuilder builder;
    private long duration = 300;

    private ViewAnimator(ViewAnimBuilder builder) {
        this.builder = builder;
    }

    public static ViewAnimator animate(View... views) {
        return new ViewAnimator(com.garrolia.dkw.views.animation.ViewAnimator.of(views));
    }

    public ViewAnimator andAnimate(View... views) {
        builder = builder.addTargets(views);
        return this;
    }

    public ViewAnimator textColor(int... colors) {
        builder.animateTextColor(colors);
        return this;
    }

    public ViewAnimator backgroundColor(int... colors) {
        builder.animateBackgroundColor(colors);
        return this;
    }

    public ViewAnimator scale(float... values) {
        builder.animateScale(values);
        return this;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        builder.setDuration(duration).start();
    }
}
