package com.garrolia.dkw.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support RecyclerView under the app's own name, for layouts and screens that import it.
 */
public class RecyclerView extends android.support.v7.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
