/*
 * A text view that flips a checked flag on each click and redraws, choosing its background
 * drawable and text color from that flag just before the text is drawn; getClick reports the flag.
 */
package com.garrolia.dkw.views;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.duofan.hbg.R;

public class CheckTextView extends AppCompatTextView implements View.OnClickListener {

    private  boolean checked = false;

    public CheckTextView(Context context) {
        this(context, null);
    }

    public CheckTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckTextView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        // The view is its own click listener; a later setOnClickListener call replaces it and the
        // toggle stops.
        setOnClickListener(this);

    }


    public boolean getClick(){
        return  checked;
    }

    @Override
    public void onClick(View v) {
        checked = !checked;
        // Requests a redraw so onDraw picks up the new state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // background and text color follow the checked state
        if (checked) {
            setBackgroundResource(R.drawable.shape_6px_f81c1c);
            setTextColor(getResources().getColor(R.color.color_f81c1c));
        } else {
            setBackgroundResource(R.drawable.shape_6px_d8d8d8);
            setTextColor(getResources().getColor(R.color.color_323232));
        }

        super.onDraw(canvas);

    }

}
