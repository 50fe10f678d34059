package com.app.commonlibrary.views.NoScrollGridView;

import android.content.Context;
import android.util.AttributeSet;

import com.garrolia.dkw.widget.FullyGridView;

/**
 * A grid that shows all its rows, for use inside a scrolling parent; the measuring is FullyGridView's.
 */
public class NoScrollGridView extends FullyGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
