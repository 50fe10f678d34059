/*
 * Draws a vertical axis strip: a gray line from the top down to 50 px above the bottom edge, with
 * ten ticks of alternating length. onMeasure records the height and the margin, and onDraw uses
 * both.
 */
package com.garrolia.dkw.widget.chartView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class LineChartYLabal extends View {

    /**
     * This is the same fixed 50 px bottom margin that DebtAnalysisChartView uses.
     */
    private int bottomMargin;
    private Paint axisPaint;
    private int viewHeight;

    public LineChartYLabal(Context context) {
        this(context, null);
    }

    public LineChartYLabal(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartYLabal(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setColor(Color.argb(255, 206, 203, 206));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ten ticks are spaced by a tenth of the height above the bottom margin, matching the
        // chart's value scale.
        int scaleStep = (viewHeight - bottomMargin) / 10;
        canvas.drawLine(0, 0, 0, viewHeight - bottomMargin, axisPaint);

        // For example, a height of 550 gives a step of 50 and ticks at 0, 50, …, 450, so no tick
        // is drawn at the axis end (500). Integer division trims the step: a height of 545 gives
        // 49.
        for (int i = 0; i < 10; i++) {
            int scaleY;
            if (i == 0) {
                scaleY = i * scaleStep;
            } else {
                // Every tick after the first sits on its own scale step.
                scaleY = i * scaleStep;
            }

            // Odd ticks are 40 px long and even ticks 20 px, so every other tick stands out.
            if (i % 2 == 1) {
                canvas.drawLine(0, scaleY, 40, scaleY, axisPaint);
            } else {
                canvas.drawLine(0, scaleY, 20, scaleY, axisPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        viewHeight = height;
        // The margin is fixed here before any draw reads it.
        bottomMargin = 50;
        setMeasuredDimension(width, height);
    }
}
