/*
 * A view that draws a horizontal row of count dots, one of which is highlighted as the selection.
 * With point_style 0 the dots are two bitmaps decoded from static drawable ids. Otherwise they are
 * filled white circles, opaque for the selection and partly transparent for the rest. Size,
 * spacing and count come from XML attributes, and onMeasure asks for just enough room for the row.
 * setCount and setSeletion change the row and redraw it.
 */
package com.app.commonlibrary.views.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.app.commonlibrary.R;

public class GalleryIndicator extends View {

    /**
     * These ids are shared by all instances and read only in the constructor, so setDrawable
     * affects views created after it is called.
     */
    private static int normalDrawable = R.drawable.point_nomal;
    private static int selectedDrawable = R.drawable.point_selected;

    private int pointStyle = 0;

    private Bitmap normalBitmap;

    private Bitmap selectedBitmap;

    private float pointRadius;

    private int selectedColor;

    private int normalColor;

    private int count;

    private int selection = 0;

    private Paint paint = new Paint();

    private float spacing;

    public GalleryIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GalleryIndicator);
        pointStyle = array.getInt(R.styleable.GalleryIndicator_point_style, 1);
        if (pointStyle == 0) {
            normalBitmap = BitmapFactory.decodeResource(context.getResources(), normalDrawable);
            selectedBitmap = BitmapFactory.decodeResource(context.getResources(), selectedDrawable);
            // Integer division: a bitmap 15 pixels high gives a radius of 7.
            pointRadius = normalBitmap.getHeight() / 2;
        } else {
            // The fallback of 8 is in pixels, since getDimension returns pixels. An alpha of 100
            // out of 255 makes unselected circles about 39% opaque.
            pointRadius = array.getDimension(R.styleable.GalleryIndicator_point_radius, 8);
            selectedColor = Color.argb(255, 255, 255, 255);
            normalColor = Color.argb(100, 255, 255, 255);
        }
        count = array.getInteger(R.styleable.GalleryIndicator_count, 0);
        spacing = array.getDimension(R.styleable.GalleryIndicator_space, 3);
        array.recycle();
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);

        // Content width is padding plus 2*count*radius plus (count-1)*spacing plus 1. With no
        // padding, count 5, radius 8 and spacing 3 this gives 80 + 12 + 1 = 93 pixels.
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Measure the view content
            result = (int) (getPaddingLeft() + getPaddingRight() + 2 * count * pointRadius
                    + (count - 1) * spacing + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);

        // With no padding and radius 8, the content height is 2*8 + 1 = 17 pixels.
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Measure the view content
            result = (int) (getPaddingTop() + getPaddingBottom() + 2 * pointRadius + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Set the drawable of normal and selected
     *
     * @param normal   The id of normal drawable
     * @param selected The id of selected drawable
     */
    public static void setDrawable(int normal, int selected) {
        normalDrawable = normal;
        selectedDrawable = selected;
    }

    public int getCount() {
        return count;
    }

    public int getSeletion() {
        return selection;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        // Centres a row of width 2r*count + spacing*(count-1). Dots are placed spacing + 2r apart.
        float startX = (getWidth() - 2 * pointRadius * count - (count - 1) * spacing) / 2;
        for (int i = 0; i < count; i++) {
            // startX already centres the row in the full width, and paddingLeft is added on top of
            // it. With width 200, count 5, radius 8 and spacing 3, the row is 92 wide and startX
            // is 54, so dot 2 starts at 54 + 2*19 = 92 and its circle centre is at 100.
            float x = startX + getPaddingLeft() + i * (spacing + 2 * pointRadius);
            // Bitmaps hang from the top padding, while circles are centred on getHeight() / 2.
            float y = getPaddingTop();
            if (pointStyle == 0) {
                canvas.drawBitmap(i == selection ? selectedBitmap : normalBitmap, x, y, paint);
            } else {
                if (i == selection) {
                    paint.setColor(selectedColor);
                } else {
                    paint.setColor(normalColor);
                    switch (pointStyle) {
                        default:
                            break;
                    }
                }
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(startX + getPaddingLeft() + pointRadius + (i * (spacing + 2 * pointRadius)),
                        getHeight() / 2, pointRadius, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setCount(int count) {
        this.count = count;
        // A new count resets the selection to the first dot.
        selection = 0;
        invalidate();
    }

    public void setSeletion(int seletion) {
        // Clamps the value into 0..count-1: with count 4, 7 becomes 3 and -2 becomes 0; with count
        // 0 the result is 0.
        this.selection = Math.max(Math.min(seletion, count - 1), 0);
        invalidate();
    }
}
