/*
 * Switches between two inflated tip views using its own in and out animations, each set to 300 ms
 * and linear. The constructor registers this object as the view factory and installs both
 * animations. chainAnimations puts the two animations back if other ones have been set in their
 * place.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ViewSwitcher;

import com.duofan.hbg.R;

/**
 * 文字切换控件，自动设置in、out动画
 */
public class TipsAutoViewSwitcher extends ViewSwitcher implements ViewSwitcher.ViewFactory {
    private Animation inAnimation;
    private Animation outAnimation;
    private Context context;
    public TipsAutoViewSwitcher(Context context) {
        this(context, null);
    }

    public TipsAutoViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned before setupAnimations, because setFactory calls makeView, which reads this
        // field.
        this.context=context;
        setupAnimations();
    }
    private void setupAnimations() {
        // ViewSwitcher calls makeView from setFactory to create its two children, so the factory
        // must be in place before any switch.
        setFactory(this);
        inAnimation = createInAnimation();
        outAnimation = createOutAnimation();
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    private Animation createInAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.home_viewswitch_in);
        anim.setDuration(300);
        // setFillAfter keeps the view in its end state after the animation finishes.
        anim.setFillAfter(true);
        anim.setInterpolator(new LinearInterpolator());
        return anim;
    }

    private Animation createOutAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.home_viewswitcher_out);
        anim.setDuration(300);
        anim.setFillAfter(true);
        anim.setInterpolator(new LinearInterpolator());

        return anim;
    }

    public void chainAnimations() {
        // 恢复被替换的进出动画，并在动画结束后重新设置另一个
        if (getInAnimation() != inAnimation) {
            setInAnimation(inAnimation);
            inAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Once the in animation ends, the out animation is restored as well.
                    setOutAnimation(outAnimation);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        if (getOutAnimation() != outAnimation) {
            setOutAnimation(outAnimation);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Once the out animation ends, the in animation is restored as well.
                    setInAnimation(inAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public View getNextView() {
        return super.getNextView();
    }

    @Override
    public View makeView() {
        // Inflated with no parent; ViewSwitcher adds the returned view to itself.
        return View.inflate(context, R.layout.tips_exchange_text, null);
    }
}
