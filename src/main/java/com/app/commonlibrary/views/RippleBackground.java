/*
 * A RelativeLayout that reads ripple settings (stroke width, radius, duration, ripple amount,
 * scale and type) from its XML attributes and gives itself a transparent background. Missing
 * attributes fall back to library dimension resources or fixed defaults. Only the two constructors
 * that take an AttributeSet read attributes, so the context-only constructor leaves every setting
 * at the Java default of zero. Layout is handed straight to RelativeLayout.
 */
package com.app.commonlibrary.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.app.commonlibrary.R;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout {
	private static final int DEFAULT_COLOR = android.R.color.transparent;
	private int rippleAmount;
	private float scale;
	private int duration;
	private float radius;
	private boolean started = false;
	private ArrayList<Object> ripples = new ArrayList<Object>();
	@SuppressWarnings("unused")
	private int type;
	private float strokeWidth;

	public RippleBackground(Context context) {
		super(context);
	}

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public RippleBackground(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// In the layout editor the method returns before any attribute is read, so the settings
		// stay zero and no background color is set.
		if (isInEditMode()) {
			return;
		}

		// Inflating without attributes is rejected with IllegalArgumentException instead of
		// running on zero settings.
		if (attrs == null) {
			throw new IllegalArgumentException("Attributes should be provided to this view,");
		}

		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
		strokeWidth = typedArray.getDimension(R.styleable.RippleBackground_rb_strokeWidth, getResources()
				.getDimension(R.dimen.rippleStrokeWidth));
		radius = typedArray.getDimension(R.styleable.RippleBackground_rb_radius, getResources()
				.getDimension(R.dimen.rippleRadius));
		// Defaults when the attribute is absent: a duration of 60 * 1000 = 60000, six ripples and
		// a scale of 6.0.
		duration = typedArray.getInt(R.styleable.RippleBackground_rb_duration, 60 * 1000);
		rippleAmount = typedArray.getInt(R.styleable.RippleBackground_rb_rippleAmount, 6);
		scale = typedArray.getFloat(R.styleable.RippleBackground_rb_scale, 6.0f);
		type = typedArray.getInt(R.styleable.RippleBackground_rb_type, 0);
		// Recycle only after the last read, because the TypedArray must not be used once it has
		// been recycled.
		typedArray.recycle();
		setBackgroundColor(getContext().getResources().getColor(DEFAULT_COLOR));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
}
