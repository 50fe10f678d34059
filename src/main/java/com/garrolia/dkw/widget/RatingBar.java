package com.garrolia.dkw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Five-star bar on StarsView; when clickable, a touch sets the rating to the star under the
 * finger, in whole stars.
 */
public class RatingBar extends StarsView {
    private static final int STAR_COUNT = 5;
    private static final int STAR_SPACING = 10;
    private float star;
    private StepSize stepSize = StepSize.Full;
    private OnRatingChangeListener listener;

    public enum StepSize {
        Full
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(float rating);
    }

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        setStarsSize(STAR_SPACING, (int) Math.ceil(this.star));
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
            float rating = slot <= 0 ? 0 : (float) Math.ceil((event.getX() - getPaddingLeft()) / slot);
            rating = Math.max(1, Math.min(STAR_COUNT, rating));
            if (rating != star) {
                setStar(rating);
                if (listener != null) {
                    listener.onRatingChanged(rating);
                }
            }
        }
        return true;
    }
}
