/*
 * Draws a horizontal progress bar as a FrameLayout. Its background is the unreached part, and a
 * single child TextView is the reached part, with the percentage label right-aligned inside it.
 * Style attributes are read once in the constructor, which then builds the text view. onMeasure
 * fixes the bar width and takes the bar height from the text view. setProgress updates the label
 * and widens the text view up to that share of the bar width.
 */
package com.app.commonlibrary.views.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.commonlibrary.R;

public class UpdateProgressBar extends FrameLayout {

    // Drawing
    private final int defaultReachedColor = Color.rgb(66, 145, 241);
    private final int defaultUnreachedColor = Color.rgb(204, 204, 204);

    private final int defaultTextColor = Color.rgb(66, 145, 241);

    private int reachedColor;
    private int unreachedColor;

    private int textColor;

    private float textSize;
    private float defaultTextSize;

    private TextView textView;

    private int spacing;

    private int progressWidth;
    private ViewGroup.LayoutParams textLayoutParams;

    public UpdateProgressBar(@NonNull Context context) {
        this(context, null);
    }

    public UpdateProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdateProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.initAttributes(attrs, defStyleAttr);
    }

    private void initViews() {
        setBackgroundResource(unreachedColor);

        textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        textView.setTextColor(textColor);
        textView.setLines(1);
        textView.setBackgroundResource(reachedColor);
        textView.setPadding(dpToPx(4), 0, dpToPx(8), 0);
        textView.setText("0 %");

        addView(textView);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr){
        // Fallback text size of 8sp, converted to pixels for this screen, used when no
        // update_text_size attribute is given.
        defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8.0f, getContext().getResources().getDisplayMetrics());
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.UpdateProgressBar, defStyleAttr, 0);
        textSize = attributes.getDimension(R.styleable.UpdateProgressBar_update_text_size, defaultTextSize);
        reachedColor = attributes.getResourceId(R.styleable.UpdateProgressBar_update_reached_color, defaultReachedColor);
        unreachedColor = attributes.getResourceId(R.styleable.UpdateProgressBar_update_unreached_color, defaultUnreachedColor);

        textColor = attributes.getColor(R.styleable.UpdateProgressBar_update_text_color, defaultTextColor);

        // initViews runs only after textSize and the colours are read, because it applies them to
        // the new text view. The TypedArray is recycled afterwards.
        initViews();

        spacing = pxToDp(3);


        attributes.recycle();
    }

    public int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public int pxToDp(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Uses the same rounding in reverse: 3px at density 2.0 is 1.5, plus 0.5 gives 2.
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An exact width is used as is, an upper bound is capped at 100 pixels, and an unspecified
        // width defaults to 100.
        if (widthMode == MeasureSpec.EXACTLY) {
            progressWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            progressWidth = Math.min(100, widthSize);
        } else  {
            progressWidth = 100;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            Math.min(100, heightSize);
        }

        // Each child is measured with the bar's own specs and no padding, so the text view's
        // measured height becomes the bar height below.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, 0, layoutParams.width);

            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, 0, layoutParams.height);

            view.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

        // Switches the text view to wrap its content and fill the height. setLayoutParams requests
        // a new layout, so the change applies from the next measure pass.
        textLayoutParams = textView.getLayoutParams();
        textLayoutParams.width = LayoutParams.WRAP_CONTENT;
        textLayoutParams.height = LayoutParams.MATCH_PARENT;
        textView.setLayoutParams(textLayoutParams);

        int height = textView.getMeasuredHeight();

        setMeasuredDimension(progressWidth, height);

    }

    /**
     * 设置进度
     */
    public void setProgress(int progress){
        textView.setText(progress + "%");

        // Integer math on the measured width: with a 300-pixel bar, a progress of 45 gives 300 *
        // 45 / 100 = 135 pixels. Before the first measure, progressWidth is 0, so the target is 0.
        int textViewWidth = progressWidth * progress / 100;

        // Only widens and never narrows, so lowering the progress leaves the reached part at its
        // earlier width.
        if (textView.getMeasuredWidth() < textViewWidth) {
            textView.setWidth(textViewWidth);
        }

    }
}
