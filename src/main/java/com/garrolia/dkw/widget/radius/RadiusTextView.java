package com.garrolia.dkw.widget.radius;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView on a pill-shaped background; its delegate sets the outline and text colours.
 */
public class RadiusTextView extends AppCompatTextView {
    private final Delegate delegate;

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new Delegate();
    }

    public Delegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        delegate.background.setCornerRadius(h / 2f);
    }

    public class Delegate {
        private final GradientDrawable background = new GradientDrawable();
        private final int strokeWidth = Math.max(1, Math.round(getResources().getDisplayMetrics().density / 2));

        /**
         * Outline colour.
         */
        public void setStrokeColor(int color) {
            background.setStroke(strokeWidth, color);
            setBackground(background);
        }

        /**
         * Text colour.
         */
        public void setTextColor(int color) {
            RadiusTextView.this.setTextColor(color);
        }
    }
}
