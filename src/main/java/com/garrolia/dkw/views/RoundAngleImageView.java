package com.garrolia.dkw.views;

import android.content.Context;
import android.util.AttributeSet;

import com.garrolia.dkw.widget.radius.RadiusImageView;

/**
 * Rounded-corner image, the same view as RadiusImageView.
 */
public class RoundAngleImageView extends RadiusImageView {

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
