package com.garrolia.dkw.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tag flow layout used for a product's apply conditions.
 */
public class AutoFlowlayoutTags extends FlowlayoutTags {

    public AutoFlowlayoutTags(Context context) {
        super(context);
    }

    public AutoFlowlayoutTags(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
