package com.garrolia.dkw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.blankj.utilcode.util.SizeUtils;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppResources;

/**
 * 自定义带分割线的textView
 */
public class DividerTextView extends AppCompatTextView {

    private Paint dividerPaint;
    private float dividerHeight;
    private int dividerMarginStart;
    private boolean dividable;
    /**
     * Zero means not yet measured; the first pass stores the bottom padding, and every pass the
     * height without the divider strip, so later passes do not add the divider height again.
     */
    private int measuredHeightCache;
    private int paddingBottomCache;

    public DividerTextView(Context context) {
        this(context, null);
    }

    public DividerTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividable = true;
        TypedArray attributes = context.obtainStyledAttributes(attrs, AppResources.Styleables.DividerTextView);
        // 属性索引: 0 分割线颜色, 1 分割线高度, 2 分割线左边距
        dividerHeight = attributes.getDimension(1, isInEditMode() ? 2.0F : SizeUtils.dp2px(0.5F));
        dividerMarginStart = (int) attributes.getDimension(2, isInEditMode() ? 34.0F : SizeUtils.dp2px(17.0F));
        int dividerColor = attributes.getColor(0, ContextCompat.getColor(context, R.color.color_d8d8d8));
        attributes.recycle();
        dividerPaint.setColor(dividerColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dividable) {
            // Drawn in the extra strip added in onMeasure, starting dividerMarginStart pixels from
            // the left and running to the right edge.
            canvas.drawRect(dividerMarginStart, getMeasuredHeight() - dividerHeight, getWidth(), getMeasuredHeight(), dividerPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measuredHeightCache == 0) {
            // 先把 measuredHeight 记录下来，否则调用 setPadding 之后再通过 getMeasuredHeight() 拿到的值就是错误的，再 onMeasure() 内拿不到正确的值
            measuredHeightCache = getMeasuredHeight();
            paddingBottomCache = getPaddingBottom();
        } else {
            // Later passes measure with the strip already in the bottom padding; it is taken off,
            // so a change of text still changes the height.
            measuredHeightCache = getMeasuredHeight() - (getPaddingBottom() - paddingBottomCache);
        }
        // Keeps the width the TextView resolved; the height gains the divider strip when dividable.
        setMeasuredDimension(getMeasuredWidth(), dividable ? (int) (measuredHeightCache + dividerHeight) : measuredHeightCache);
        // The bottom padding grows by dividerHeight even when dividable is false.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (int) (paddingBottomCache + dividerHeight));
    }

    public void setDividable(boolean dividable) {
        this.dividable = dividable;
        requestLayout();
    }

    public void setDividerHeight(float dividerHeight) {
        // Treats the argument as dp and converts it to px, e.g. 0.5 at density 2 gives 1px. It
        // neither invalidates nor re-lays out, and the height cached in onMeasure does not change.
        this.dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerHeight, getContext().getResources().getDisplayMetrics());
    }

    public void setDividerMarginStart(@Px int dividerMarginStart) {
        // Despite the @Px annotation the value is converted from dp, e.g. 17 at density 2 gives
        // 34px.
        this.dividerMarginStart = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerMarginStart, getContext().getResources().getDisplayMetrics());
        invalidate();
    }
}
