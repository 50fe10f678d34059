package com.garrolia.dkw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.duofan.hbg.R;

/**
 * 星星
 */
public class StarsView extends View {
    /**
     * 星星的个数
     */
    private static final int VIEW_HEIGHT = 5;
    /**
     * 填充星星的Bitmap
     */
    private Bitmap filledBitmap;
    /**
     * 未填充星星的Bitmap
     */
    private Bitmap normalBitmap;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 每个像素星星的间距
     */
    private int starSpacing = 10;
    /**
     * 已填充的星星个数
     */
    private int filledCount = 0;

    /**
     * Never read inside this class; the drawn fill comes only from filledCount.
     */
    public int starCount = 0;

    public StarsView(Context context) {
        super(context);
        loadBitmaps();
    }

    public StarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps();
    }

    public StarsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBitmaps();
    }

    /**
     * Both bitmaps are decoded per instance; destroyDrawingCache recycles them and they are
     * reloaded when the view is attached again or measured.
     */
    private void loadBitmaps() {
        normalBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_star_nomal);
        filledBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_star);
        paint = new Paint();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawStars(canvas);
    }

    /**
     * 画出5个星星
     *
     * @param canvas
     */
    private void drawStars(Canvas canvas) {
        // After destroyDrawingCache the bitmaps are null until reloaded, so the view skips drawing
        // stars rather than touching recycled bitmaps.
        if (filledBitmap == null || normalBitmap == null) {
            return;
        }
        // All five slots use the unfilled bitmap's width, so the filled bitmap is assumed to be
        // the same size.
        int len = normalBitmap.getWidth();
        for (int i = 0; i < VIEW_HEIGHT; i++) {
            // Left edge of star i: with a 40 px bitmap and spacing 10, star 2 starts at 2*40 +
            // 2*10 = 100. Padding is not added here.
            int l = i * len + starSpacing * i;
            boolean draw = false;
            // Stars 0..filledCount-1 are filled; filledCount of 0 or less fills none, and values
            // above 5 fill all five.
            if (filledCount > 0 && filledCount >= i + 1) {
                draw = true;
            }
            canvas.drawBitmap(draw ? filledBitmap : normalBitmap, l, 0, paint);
        }
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Measure the star bitmap
            if (normalBitmap == null) {
                loadBitmaps();
            }
            result = (normalBitmap.getHeight() + getPaddingTop()
                    + getPaddingBottom());
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    protected int measureWidth(int measureSpec) {
        int result = 0;
        try {
            int specMode = MeasureSpec.getMode(measureSpec);
            int specSize = MeasureSpec.getSize(measureSpec);

            if (specMode == MeasureSpec.EXACTLY) {
                // We were told how big to be
                result = specSize;
            } else {
                // Counts spacing after every star, including the last: 40 px stars with spacing 10
                // give (40 + 10) * 5 = 250 plus padding.
                result = (normalBitmap.getWidth() + starSpacing) * VIEW_HEIGHT
                        + getPaddingLeft() + getPaddingRight();
                if (specMode == MeasureSpec.AT_MOST) {
                    // Respect AT_MOST value if that was what is called for by
                    // measureSpec
                    result = Math.min(result, specSize);
                }
            }
        } catch (Exception e) {
            // 测量失败时宽度为0
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (filledBitmap == null || normalBitmap == null) {
            loadBitmaps();
        }
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
        if (filledBitmap != null) {
            filledBitmap.recycle();
            filledBitmap = null;
        }
        if (normalBitmap != null) {
            normalBitmap.recycle();
            normalBitmap = null;
        }
    }

    /**
     * 设置星星间距和填充的星星个数
     *
     * @param pixSpacing
     * @param filledCount >0输入的值，<=0表示毫无填充
     */
    public void setStarsSize(int pixSpacing, int filledCount) {
        this.starSpacing = pixSpacing;
        this.filledCount = filledCount;
        invalidate();
    }
}
