/*
 * Draws a line chart of repayment amounts, one point per DebitFutureBean, placed left to right 150
 * px apart. setMdata stores the list and the scale maximum and requests a new layout. onMeasure
 * then sizes the width from the point count and reserves a 50 px bottom margin. onDraw draws a
 * vertical grid line for each point, the segments between neighboring points, and a filled area
 * under the line. Each point's ring, amount and date are drawn last, on top.
 */
package com.garrolia.dkw.widget.chartView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.AppResources;
import com.garrolia.dkw.activity.bookkeeping.bean.DebitFutureBean;

import java.util.ArrayList;
import java.util.List;

public class DebtAnalysisChartView extends View {

    /**
     * The path is reused on every draw and reset before the area outline is rebuilt.
     */
    private Path path = new Path();
    private Paint backgroundPaint; // 背景画笔
    private Paint gridPaint;       // 网格画笔
    private Paint linePaint;       // 线画笔
    private Paint pointBorderPaint;// 点的边框画笔
    private Paint pointFillPaint;  // 点的填充画笔
    private Paint valuePaint;      // 数据值画笔
    private Paint areaPaint;       // 区域画笔
    private Paint labelPaint;      // 标签画笔

    private int chartWidth;       // 控件的宽
    private int chartHeight;       // 控件的高
    private int bottomMargin;
    /**
     * The amount equal to this value is drawn at 90% of the plot height; it stays 100 until
     * setMdata is called.
     */
    private float maxValue = 100;        // 数据中最大值
    /**
     * Set to 150 in onMeasure, and 0 before the first measure.
     */
    private int pointSpacing;       // 点与点的间距
    private int gridStep;           // 网格分割线
    private int textSize;

    private DashPathEffect dashEffect;
    /**
     * Holds the list passed to setMdata by reference, so later changes the caller makes appear on
     * the next draw.
     */
    private List<DebitFutureBean> mData;

    private Paint highlightLinePaint;

    public DebtAnalysisChartView(Context context) {
        this(context, null);
    }

    public DebtAnalysisChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebtAnalysisChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    private void initialize(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray attr = getContext().getTheme().obtainStyledAttributes(attrs, AppResources.Styleables.MyPre, defStyleAttr, 0);
        int n = attr.getIndexCount();
        for (int i = 0; i < n; i++) {
            int a = attr.getIndex(i);
            if (a == 2) {
                this.textSize = attr.getDimensionPixelSize(a, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, this.getResources().getDisplayMetrics()));
            }
        }

        attr.recycle();
        mData = new ArrayList<>();

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.WHITE);

        // The dash is 5 px on and 10 px off; it is used by highlightLinePaint for the later
        // segments.
        dashEffect = new DashPathEffect(new float[]{5, 10}, 0);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{20, 10}, 0));
        gridPaint.setColor(Color.argb(255, 206, 203, 206));

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{20, 10}, 0));
        gridPaint.setColor(Color.argb(255, 206, 203, 206));


        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#356BFE"));
        linePaint.setStrokeWidth(ClickUtil.dp2px(context, 2));
        linePaint.setTextAlign(Paint.Align.CENTER);


        highlightLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightLinePaint.setPathEffect(dashEffect);
        highlightLinePaint.setStrokeWidth(ClickUtil.dp2px(context, 2));
        highlightLinePaint.setColor(Color.parseColor("#356BFE"));

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(Color.parseColor("#323232"));
        valuePaint.setTextSize(textSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);


        pointBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointBorderPaint.setColor(Color.parseColor("#356BFE"));


        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // parseColor reads eight hex digits with alpha first, so this fill is partly transparent
        // and the grid lines drawn before it show through.
        areaPaint.setColor(Color.parseColor("#B2EBF2FF"));

        pointFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointFillPaint.setColor(Color.WHITE);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.parseColor("#B2B2B2"));
        // The date labels use a fixed 24 px size, not the styled text size.
        labelPaint.setTextSize(24);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        invalidate();
    }

    public List<DebitFutureBean> getMdata() {
        return mData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The plot area excludes the bottom margin, which is kept for the date labels.
        int realHeight = chartHeight - bottomMargin;
        canvas.drawColor(Color.WHITE);
        canvas.drawRect(0, 0, chartWidth, realHeight, backgroundPaint);

        path.reset();
        for (int i = 0; i < mData.size(); i++) {
            // The first point is 50 px from the left edge; for example, i = 3 gives x = 500.
            int x = 50 + i * pointSpacing;
            // For example, with realHeight 400, maxValue 100 and an amount of 50: 50/100*400*9/10
            // = 180, so y = 220. An amount of 0 lies on the baseline.
            float y = realHeight - (mData.get(i).repaymentMoney) / maxValue * realHeight * 9 / 10;

            if (i == 0) {
                path.moveTo(x, y);
            }
            // Each point gets a dashed vertical grid line across the full plot height.
            canvas.drawLine(x, 0, x, realHeight, gridPaint);

            if (i != mData.size() - 1) {
                // Segments that start at index 8 or later use the dashed paint. With 12 points,
                // segments 0 to 7 are solid and segments 8 to 10 are dashed.
                if (i > 7) {
                    // The segment ends at the point drawn at the next index.
                    canvas.drawLine(x, y, 50 + (i + 1) * pointSpacing, realHeight - (mData.get(i + 1).repaymentMoney) / maxValue * realHeight * 9 / 10, highlightLinePaint);

                } else {
                    canvas.drawLine(x, y, 50 + (i + 1) * pointSpacing, realHeight - (mData.get(i + 1).repaymentMoney) / maxValue * realHeight * 9 / 10, linePaint);

                }
                // The control point equals the start point, so each curve follows the straight
                // segment drawn above.
                path.quadTo(x, y, 50 + (i + 1) * pointSpacing, realHeight - (mData.get(i + 1).repaymentMoney) / maxValue * realHeight * 9 / 10);
            }

            // At the last point the outline drops to the baseline, runs back to x = 50 and closes,
            // which encloses the area under the line. With a single point it is just a vertical
            // edge.
            if (i == mData.size() - 1) {
                path.quadTo(x, y, x, realHeight);
                path.quadTo(x, realHeight, 50, realHeight);
                path.close();

            }
        }

        // The area is drawn over the grid and the segments; an empty list leaves the path empty.
        canvas.drawPath(path, areaPaint);

        // A second pass draws the points after the area, so they are not covered by it.
        for (int i = 0; i < mData.size(); i++) {
            int x = 50 + i * pointSpacing;
            float y = realHeight - (mData.get(i).repaymentMoney) / maxValue * realHeight * 9 / 10;
            // A 14 px colored circle under a 9 px white circle leaves a 5 px ring.
            canvas.drawCircle(x, y, 14, pointBorderPaint);
            canvas.drawCircle(x, y, 9, pointFillPaint);
            // The amount is cast to int, dropping any fraction, and drawn 20 px above the point.
            canvas.drawText("" + (int) mData.get(i).repaymentMoney, x, y - 20, valuePaint);
            // Dashes in the date become dots. With a 50 px margin the baseline is chartHeight - 25
            // + 20, that is 5 px above the bottom edge.
            canvas.drawText(mData.get(i).repaymentDate.replace("-", "."), x, chartHeight - bottomMargin / 2 + 20, labelPaint);
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        pointSpacing = 150;
        // The width grows with the data: 5 points give 150*4 + 120 = 720, with the last point at x
        // = 650. An empty list falls back to the default size from the spec.
        chartWidth = mData.size() == 0 ? this.getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec) :
                pointSpacing * (mData.size() - 1) + 120;
        // The height follows the measure spec.
        chartHeight = this.getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
        bottomMargin = 50;
        gridStep = (chartHeight - bottomMargin) / 4;

        setMeasuredDimension(chartWidth, chartHeight);
    }

    public void setMdata(List<DebitFutureBean> mData, double max) {
        this.mData = mData;
        // A maximum of 0 becomes 1, which avoids dividing by zero in onDraw. Otherwise the
        // fraction is dropped, so 250.7 becomes 250.
        this.maxValue = max == 0 ? 1 : (int) max;
        // A new layout is requested so the width is measured again for the new point count.
        this.requestLayout();
    }
}
