package com.garrolia.dkw.views.animation;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;

import com.a.a.a_2;
import com.a.a.c;
import com.garrolia.dkw.views.animation.AnimationListeners.OnEndListener;
import com.garrolia.dkw.views.animation.AnimationListeners.OnStartListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the animators of all its builders as one set. next runs after this one ends, and parent
 * makes start() on a chained animator begin at the head.
 */
public class ViewAnimator {

    c animatorSet;
    ViewAnimator parent;
    ViewAnimator next;

    OnStartListener startListener;
    OnEndListener endListener;

    List<ViewAnimBuilder> builders = new ArrayList<ViewAnimBuilder>();

    Long duration = null;
    Long startDelay = null;
    Interpolator interpolator = null;
    View target = null;

    /**
     * 设置init添加动画
     */
    public static ViewAnimBuilder of(View... views)
    {
        return new ViewAnimator().createBuilder(views);
    }

    /**
     * 动画合成
     */
    protected c buildAnimatorSet() {
        // All builders' animators go into a single set, so they play together.
        List<a_2> animatorList = new ArrayList<a_2>();
        for(ViewAnimBuilder b : builders) {
            animatorList.addAll(b.getAnimators());
        }

        // The first started builder's view becomes the pre-draw target. With none, the set starts
        // at once.
        for(ViewAnimBuilder b : builders) {
            if(b.isStarted()) {
                target = b.getTarget();
                break;
            }
        }

        final c set = new c();
        set.a(animatorList);
        // Unset values are left to the set's own defaults.
        if(duration != null)
            set.b(duration);
        if(startDelay != null)
            set.b(startDelay);
        if(interpolator != null)
            set.a(interpolator);
        set.a(new a_2.a_3() {

            @Override
            public void a(a_2 animation) {
                if(startListener != null)
                    startListener.onStart();
            }

            @Override
            public void b(a_2 animation) {
                if(endListener != null)
                    endListener.onEnd();
                // parent is cleared first so next.start() runs next itself instead of going back
                // to this animator.
                if(next != null) {
                    next.parent = null;
                    next.start();
                }
            }

            @Override
            public void c(a_2 animation) {

            }

            @Override
            public void d(a_2 animation) {

            }
        });
        return set;
    }
    /**
     * 设置动画时间
     */
    public ViewAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 设置动画目标view
     */
    public ViewAnimBuilder createBuilder(View... views)
    {
        ViewAnimBuilder b = new ViewAnimBuilder(this, views);
        builders.add(b);
        return b;
    }

    public ViewAnimator start() {
        // Starting a chained animator starts the whole chain from its root.
        if(parent != null) {
            parent.start();
        } else {
            animatorSet = buildAnimatorSet();
            if(target != null) {
                // Waits for the target's next pre-draw so values are read after layout. The
                // listener removes itself so it fires once, and returning false cancels that
                // frame.
                target.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        animatorSet.a();
                        target.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
            } else {
                animatorSet.a();
            }
        }
        return this;
    }
}
