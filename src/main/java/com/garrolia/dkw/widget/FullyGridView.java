/*
 * Measures the grid at the full height of all its rows, so it can sit inside a scrolling parent
 * without scrolling itself.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可以完全填充item的GridView.
 */
public class FullyGridView extends GridView{
	public FullyGridView(Context context) {
		super(context);
	}

	public FullyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift by 2 keeps the size clear of the two mode bits in a measure spec.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
