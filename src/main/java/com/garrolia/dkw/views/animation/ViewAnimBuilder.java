/*
 * Collects property animators for one group of views so ViewAnimator can merge them. Each animate
 * call adds one ObjectAnimator per target view to the animators list and returns this for
 * chaining. setDuration and addTargets hand control back to the owning ViewAnimator, which later
 * reads getAnimators and isStarted when it builds its AnimatorSet.
 */
package com.garrolia.dkw.views.animation;

import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimBuilder
{

	private final View[] views;
	protected boolean started;
	/**
	 * When true, float values are treated as dp and converted to pixels before animating; color
	 * animators are never converted.
	 */
	protected boolean dpUnits = false;
	private final ViewAnimator animator;
	private final List<Animator> animators = new ArrayList<Animator>();

	/**
	 * 动画目标View
	 */
	public ViewAnimBuilder(ViewAnimator animator, View... views)
	{
		this.animator = animator;
		this.views = views;
	}

	protected float toPx(float dp){
	    // Uses the first view's display density, so it requires at least one view; for example, 10
	    // dp at density 2.0 gives 20 px.
	    return dp * views[0].getContext().getResources().getDisplayMetrics().density;
	}
	/**
	 * 设置属性动画
	 */
	public ViewAnimBuilder animateProperty(String propertyName, float... values){

		for(View v : views){
			// Each view gets its own animator with the same value sequence.
			animators.add(ObjectAnimator.ofFloat(v, propertyName, toPxArray(values)));
		}
		return this;
	}
    /**
     * 设置背景颜色渐变
     */
    public ViewAnimBuilder animateBackgroundColor(int... colors){
        for(View v : views){
        	// Color animators get an ArgbEvaluator attached; plain property animators do not.
        	ObjectAnimator a = ObjectAnimator.ofInt(v, "backgroundColor", colors);
        	a.setEvaluator(new ArgbEvaluator());
            animators.add(a);
        }
        return this;
    }
    /**
     * 设置TextColor渐变动画
     */
	public ViewAnimBuilder animateTextColor(int... colors){
		for(View v : views) {
			// Views that are not TextViews are skipped, so a mixed target list animates text color
			// only on its TextViews.
			if(v instanceof TextView) {
				ObjectAnimator a = ObjectAnimator.ofInt(v, "textColor", colors);
				a.setEvaluator(new ArgbEvaluator());
				animators.add(a);
			}
		}
		return this;
	}
	protected float[] toPxArray(float... values) {
		// With dpUnits off, the caller's array itself is returned rather than a converted copy.
		if(!dpUnits)
			return values;
		float[] res = new float[values.length];
		for(int i = 0; i < values.length; i++) {
			res[i] = toPx(values[i]);
		}
		return res;
	}
    /**
     * 同时变换X和Y方向上的缩放
     */
    public ViewAnimBuilder animateScale(float... values){
	    // Adds two animators per view, one for scaleX and one for scaleY, both using the same
	    // values.
	    animateScaleX(values);
        animateScaleY(values);
	    return this;
    }
	/**
	 * 变换X方向上的缩放
	 */
	public ViewAnimBuilder animateScaleX(float... values){
		return animateProperty("scaleX", values);
	}
    /**
     * 变换Y方向上的缩放
     */
    public ViewAnimBuilder animateScaleY(float... values){
        return animateProperty("scaleY", values);
    }
	public View getTarget() {
		return views[0];
	}
	public ViewAnimator setDuration(long duration) {
		return animator.setDuration(duration);
	}
	public ViewAnimBuilder addTargets(View... views) {
		// Starts a new builder on the same ViewAnimator, so its animators play together with this
		// builder's animators.
		return animator.createBuilder(views);
	}
	protected List<Animator> getAnimators() {
		return animators;
	}

	public boolean isStarted() {
		return started;
	}
}
