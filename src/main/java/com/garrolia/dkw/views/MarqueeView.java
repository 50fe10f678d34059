/*
 * A ViewFlipper that cycles its child views automatically while attached to a window, starting on
 * attach and stopping on detach. The click listener and the view factory are only stored.
 */
package com.garrolia.dkw.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class MarqueeView extends ViewFlipper {

    private OnItemClickListener itemClickListener;
    private ViewFactory factory;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取当前View的位置
     */
    public int getPosition() {
        // Each child must carry an Integer tag; a missing tag makes the unboxing on return throw.
        Integer position = (Integer) this.getCurrentView().getTag();
        return position;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.startFlipping();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stopFlipping();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

    }

    public interface ViewFactory {

    }

    public void setFactory(ViewFactory factory) {
        this.factory = factory;
    }
}
