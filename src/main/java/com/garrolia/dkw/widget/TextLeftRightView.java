/*
 * Builds a horizontal row of two text views, a grey label on the left and a right-aligned value on
 * the right with an arrow icon after it. Both are created in code from XML attributes during
 * construction. Callers read or write only the right-hand text.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppResources;

public class TextLeftRightView extends LinearLayout {
    private TextView leftView, rightView;

    public TextLeftRightView(Context context) {
        this(context, null);
    }


    public TextLeftRightView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextLeftRightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        Context context = getContext();
        int padding = ClickUtil.toPixels(context, 12.0F);
        int textSize = ClickUtil.toPixels(context, 14);
        Resources resources = getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleables.TextLeftRightView);
        // Resource ids default to -1, so a missing attribute leaves the text or hint unset.
        int leftText = typedArray.getResourceId(0, -1);
        int rightText = typedArray.getResourceId(2, -1);
        typedArray.getResourceId(1, -1);
        typedArray.recycle();
        leftView = new TextView(context);
        // Both views share one params object with weight 1 and the same width, so they split the
        // row's width equally.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
        leftView.setLayoutParams(params);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        leftView.setTextColor(resources.getColor(R.color.color_727272));
        if (leftText != -1)
            leftView.setText(leftText);

        rightView = new TextView(context);
        rightView.setLayoutParams(params);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        rightView.setTextColor(resources.getColor(R.color.color_323232));
        rightView.setHintTextColor(resources.getColor(R.color.color_B2B2B2));
        rightView.setGravity(Gravity.RIGHT);
        // The attribute fills the right view's hint, not its text, so it shows in the hint color
        // until setRightText supplies a value.
        if (rightText != -1)
            rightView.setHint(rightText);
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.book_enter, 0);
        rightView.setCompoundDrawablePadding(padding);
        addView(leftView);
        addView(rightView);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
    }

    /**
     * Returns the text with surrounding whitespace removed; when only the hint is showing, the
     * result is an empty string.
     */
    public String getRightText() {
        return rightView.getText().toString().trim();
    }

    public void setRightText(String s) {
        // A null argument throws here, because trim is called before setText.
        rightView.setText(s.trim());
    }
}
