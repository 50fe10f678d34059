/*
 * Combines the animators of all its builders into one AnimatorSet played together, then starts it.
 * The static factory of creates a ViewAnimator with a first builder, and createBuilder adds more
 * builders whose animators join the same set. start either defers to a parent or builds the set.
 * The set's end callback runs endListener and then starts the next ViewAnimator in the chain.
 */
package com.garrolia.dkw.views.animation;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.garrolia.dkw.views.animation.AnimationListeners.OnEndListener;
import com.garrolia.dkw.views.animation.AnimationListeners.OnStartListener;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    AnimatorSet animatorSet;
    ViewAnimator parent;
    ViewAnimator next;

    OnStartListener startListener;
    OnEndListener endListener;

    List<ViewAnimBuilder> builders = new ArrayList<ViewAnimBuilder>();

    /**
     * Null means not set; buildAnimatorSet then leaves the AnimatorSet's own default in place, and
     * the same holds for startDelay and interpolator.
     */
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
    protected AnimatorSet buildAnimatorSet() {
        List<Animator> animatorList = new ArrayList<Animator>();
        for(ViewAnimBuilder b : builders) {
            animatorList.addAll(b.getAnimators());
        }

        // The target is the first view of the first builder reporting isStarted. If none does,
        // target keeps its earlier value, which is null on the first build, and the set then
        // starts at once.
        for(ViewAnimBuilder b : builders) {
            if(b.isStarted()) {
                target = b.getTarget();
                break;
            }
        }

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorList);
        if(duration != null)
            set.setDuration(duration);
        if(startDelay != null)
            set.setStartDelay(startDelay);
        if(interpolator != null)
            set.setInterpolator(interpolator);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if(startListener != null)
                    startListener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(endListener != null)
                    endListener.onEnd();
                // Clearing next.parent before calling start makes next build and run its own set
                // instead of delegating back to this animator.
                if(next != null) {
                    next.parent = null;
                    next.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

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
        // A chained animator that has a parent starts that parent instead, so the sequence begins
        // from the first set.
        if(parent != null) {
            parent.start();
        } else {
            animatorSet = buildAnimatorSet();
            if(target != null) {
                // Starting is deferred to the target's next pre-draw pass. The listener removes
                // itself after one call, and returning false cancels that frame's draw.
                target.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        animatorSet.start();
                        target.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
            } else {
                animatorSet.start();
            }
        }
        return this;
    }
}
