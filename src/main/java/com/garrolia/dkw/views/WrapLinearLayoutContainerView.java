package com.garrolia.dkw.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.garrolia.dkw.widget.FluidLayout;

/**
 * Flow layout whose children wrap onto new rows. Type 1 packs steps side by side, centred in
 * their row; type 2 spaces labels 10dp apart in both directions.
 */
public class WrapLinearLayoutContainerView extends FluidLayout {
    private int type;

    public WrapLinearLayoutContainerView(Context context) {
        super(context);
    }

    public WrapLinearLayoutContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        setGravity(type == 1 ? Gravity.CENTER : Gravity.TOP);
        for (int i = 0; i < getChildCount(); i++) {
            applySpacing((LayoutParams) getChildAt(i).getLayoutParams());
        }
        requestLayout();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        LayoutParams lp = params instanceof LayoutParams ? (LayoutParams) params : createLayoutParamsFrom(params);
        applySpacing(lp);
        super.addView(child, index, lp);
    }

    private void applySpacing(LayoutParams lp) {
        int space = type == 2 ? (int) (10 * getResources().getDisplayMetrics().density) : 0;
        lp.rightMargin = space;
        lp.bottomMargin = space;
    }
}
