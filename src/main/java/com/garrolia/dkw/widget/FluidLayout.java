/*
 * Lays children out left to right and wraps to a new row when the next child, with its horizontal
 * margins, would pass the width inside the padding. onMeasure sizes the layout from the widest row
 * and the sum of row heights. onLayout repeats the same wrapping against the actual width, keeping
 * the rows and their heights in two parallel lists, and then places each child. A child's vertical
 * position in its row follows its own LayoutParams gravity, or the layout's gravity when that is
 * -1.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;

import com.garrolia.dkw.res.Styleables;

import java.util.ArrayList;
import java.util.List;

public class FluidLayout extends ViewGroup {
    /**
     * Only the exact values Gravity.CENTER and Gravity.BOTTOM change placement, and any other
     * value puts children at the row top. Gravity.CENTER_VERTICAL alone is not equal to CENTER, so
     * it also aligns to the top.
     */
    @ViewDebug.ExportedProperty
    (category = "measurement", 
            flagMapping =
                    {
            @ViewDebug.FlagToString(mask = Gravity.TOP,
                    equals = Gravity.TOP, name = "TOP"),
            @ViewDebug.FlagToString(mask = Gravity.BOTTOM,
                    equals = Gravity.BOTTOM, name = "BOTTOM"),
            @ViewDebug.FlagToString(mask = Gravity.CENTER,
                    equals = Gravity.CENTER, name = "CENTER")
    }, formatToHexString = true)
    private int gravity = Gravity.TOP;
    /**
     * Parallel lists filled together in onLayout, where index i of rowHeights is the height of row
     * i.
     */
    private List<List<View>> rows = new ArrayList<List<View>>();
    private List<Integer> rowHeights = new ArrayList<Integer>();

    public FluidLayout(Context context) {
        this(context, null);
    }

     public FluidLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FluidLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.FluidLayout);

        // -1 means the attribute is absent, which keeps the TOP default.
        int gravity = a.getInt(0, -1);
        if (gravity >= 0) {
            setGravity(gravity);
        }
        a.recycle();
    }

    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    protected LayoutParams createLayoutParamsFrom(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

     @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return createLayoutParamsFrom(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other param types makes ViewGroup convert them through
        // generateLayoutParams, so the casts in onMeasure and onLayout succeed.
        return p instanceof LayoutParams;
    }

    /**
     * Rows are rebuilt on every layout pass. GONE children are skipped, as in onMeasure.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();

        int layoutWidthSize = getWidth();
        int rowWidth = 0;
        int rowHeight = 0;

        List<View> row = new ArrayList<View>();

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // A child too wide for the space closes the current row even when that row is empty,
            // which records an empty row of height 0 that takes no space.
            if (rowWidth + width + lp.leftMargin + lp.rightMargin
                         > layoutWidthSize - getPaddingLeft() - getPaddingRight()) {

                rowHeights.add(rowHeight);
                rows.add(row);

                rowHeight = height + lp.topMargin + lp.bottomMargin;
                rowWidth = 0;
                row = new ArrayList<View>();
            }

            rowWidth += width + lp.leftMargin + lp.rightMargin;
            rowHeight = Math.max(rowHeight, height + lp.topMargin + lp.bottomMargin);
            row.add(child);
        }
        // The last row is always added, so with no visible children the list still holds one empty
        // row.
        rowHeights.add(rowHeight);
        rows.add(row);

        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            row = rows.get(i);
            rowHeight = rowHeights.get(i);
            count = row.size();
            for (int j = 0; j < count; j++) {
                View child = row.get(j);
                if (child.getVisibility() != GONE) {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();

                    // A child gravity of -1 defers to the layout's gravity.
                    int layoutGravity = lp.gravity;
                    if (layoutGravity < 0) {
                        layoutGravity = gravity;
                    }

                    int childLayoutTop = childTop;
                    // Example: a row 60 tall and a child 40 tall with top margin 4 and bottom
                    // margin 6. CENTER puts the child (60-4-6-40)/2 = 5 down and BOTTOM puts it 10
                    // down, and the top margin then adds 4 to either.
                    if (layoutGravity == Gravity.CENTER) {
                        childLayoutTop = childTop + (rowHeight -
                                lp.topMargin - lp.bottomMargin - child.getMeasuredHeight()) / 2;
                    } else if (layoutGravity == Gravity.BOTTOM) {
                        childLayoutTop = childTop + rowHeight -
                                lp.topMargin - lp.bottomMargin - child.getMeasuredHeight();
                    }

                    int childLayoutLeft = childLeft + lp.leftMargin;
                    childLayoutTop += lp.topMargin;
                    child.layout(childLayoutLeft, childLayoutTop, childLayoutLeft +
                            child.getMeasuredWidth(), childLayoutTop + child.getMeasuredHeight());

                    childLeft += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                }
            }
            // Each row restarts at the left padding, and the next row begins right below this
            // row's height with no extra spacing.
            childLeft = getPaddingLeft();
            childTop += rowHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int count = getChildCount();
        int maxWidth = 0;
        int maxHeight = 0;
        int rowWidth = 0;
        int rowHeight = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // measureChild subtracts only padding from the specs. Margins are added afterwards
                // for the wrap test and the row sizes.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();

                int width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

                // Same wrap test as onLayout, but against the spec's size. Example: with 300
                // available and children 120 wide and 40, 50 and 30 tall, the third wraps, giving
                // maxWidth 240 and maxHeight 50 + 30 = 80.
                if (rowWidth + width > widthSize - getPaddingLeft() - getPaddingRight()) {
                    maxWidth = Math.max(maxWidth, rowWidth);
                    maxHeight += rowHeight;

                    rowWidth = width;
                    rowHeight = height;
                } else {
                    rowWidth += width;
                    rowHeight = Math.max(rowHeight, height);
                }
            }

            // The last row is added at the last child, whether or not that child is GONE.
            if (i == count - 1) {
                maxWidth = Math.max(rowWidth, maxWidth);
                maxHeight += rowHeight;
            }
        }

        // In any mode other than EXACTLY, the size is the content plus padding, with no clamping
        // to the spec's limit.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = maxWidth + getPaddingLeft() + getPaddingRight();
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = maxHeight + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            requestLayout();
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        /**
         * -1 means use the layout's gravity. Placement follows the same exact-match rules as the
         * layout field.
         */
        @ViewDebug.ExportedProperty(category = "layout", mapping = {
                @ViewDebug.IntToString(from = Gravity.TOP, to = "TOP"),
                @ViewDebug.IntToString(from = Gravity.BOTTOM, to = "BOTTOM"),
                @ViewDebug.IntToString(from = Gravity.CENTER, to = "CENTER")
        })
        public int gravity = -1;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.FluidLayout_Layout);
            // Reads the child's layout gravity from the FluidLayout_Layout styleable, or -1 when
            // it is absent.
            gravity = a.getInt(0, -1);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Margins start at zero and gravity at -1, because the ViewGroup.LayoutParams overload of
         * MarginLayoutParams copies only width and height.
         */
        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }
    }
}
