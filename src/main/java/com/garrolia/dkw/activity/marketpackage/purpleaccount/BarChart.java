/*
 * Custom view that draws a bar chart from string values: one bar per value at evenly spaced x
 * positions, with the number above each bar and the label below a single baseline. Callers pass
 * data in through setData, which stores count, values and labels and requests a redraw. onDraw
 * does nothing until all three are set; it then recomputes spacing from the current size and
 * scales every bar against getMaxScale. The paints are built once in initPaints from the
 * constructors, and each draw records bar values and labels in maps keyed by x position.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

public class BarChart extends View {

    //间隔行数
    private int rowCount = 6;
    //View的宽度
    private float viewWidth;
    //View的高度
    private float viewHeight;
    //格子的间隔高度
    private float rowHeight;
    //要显示的柱子的数量
    private int count = -1;
    private String[] values;
    private String[] labels ;
    private boolean valid = false;
    private Paint gridPaint;
    private Paint barPaint;
    private Paint xLabelPaint;
    private Paint secondaryLabelPaint;
    private Paint valuePaint;
    private Paint highlightPaint;
    public float offsetX = 0;
    public float offsetY = 0;
    private RectF chartRect = new RectF();
    private Paint axisPaint,backgroundPaint;
    private Map<Float, Integer> valuesByX = new HashMap<Float, Integer>();
    private Map<Float, Float> valueByPosition = new HashMap<Float, Float>();
    private Map<String, String> labelByPosition = new HashMap<String, String>();
    private Float[] xPositions;

    //上下左右的内边距
    private float paddingTop = dpToPx(getContext(),20),paddingBottom =dpToPx(getContext(),15),
            bottomMargin = dpToPx(getContext(),15);
    /**
     * These initializers call getContext(), which works because field initializers run after the
     * View super constructor has stored the context.
     */
    private float paddingLeft = dpToPx(getContext(),20),paddingRight = dpToPx(getContext(),20),
            barMargin=dpToPx(getContext(),15);
    private Context context;
    private float currentValue ;


    public BarChart(Context context) {
        this(context, null);
        this.context  = context;
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    /**
     * dp 转为 px
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 gives
        // 22.5 + 0.5 = 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Set up in initPaints to show at least three fraction digits.
     */
    NumberFormat numberFormat;

    // 取最大值向上取整到10的倍数，结果为0时返回10
    private int getMaxScale(String[] values) {
        // Every entry must parse as a float; a non-numeric string throws here, and an empty
        // array gives 10.
        float maxValue = values.length == 0 ? 0 : Float.valueOf(values[0]);
        for (int i = 0; i < values.length; i++) {
            if (Float.valueOf(values[i]) > maxValue) {
                maxValue = Float.valueOf(values[i]);
            }
        }
        // Worked case: a maximum of 23.4 rounds up to 24 and then counts up to 30. If every value
        // is negative, say -3, counting stops at 0, which the next line turns into 10.
        int maxScale = (int) Math.ceil(maxValue);
        while (maxScale % 10 != 0) {
            maxScale++;
        }
        maxScale = maxScale == 0 ? 10 : maxScale;
        return maxScale;
    }

    /**
     * 初始化画笔
     */
    private void initPaints(Context context, AttributeSet attrs) {
        gridPaint = new Paint();
        barPaint = new Paint();
        xLabelPaint = new Paint();
        secondaryLabelPaint = new Paint();
        valuePaint = new Paint();
        highlightPaint = new Paint();
        axisPaint = new Paint();
        backgroundPaint = new Paint();

        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMinimumFractionDigits(3);
        gridPaint.setColor(Color.parseColor("#999999"));
        highlightPaint.setColor(Color.parseColor("#FF6A4C"));
        highlightPaint.setStrokeWidth(dpToPx(getContext(), 1));
        highlightPaint.setTextSize(dpToPx(getContext(), 9));
        highlightPaint.setTextAlign(Paint.Align.CENTER);

        barPaint.setColor(Color.parseColor("#4c74ff"));
        xLabelPaint.setColor(Color.parseColor("#4c74ff"));
        xLabelPaint.setTextSize(dpToPx(getContext(), 9));
        secondaryLabelPaint.setColor(Color.parseColor("#4c74ff"));
        secondaryLabelPaint.setTextSize(dpToPx(getContext(), 9));

        valuePaint.setColor(Color.parseColor("#4c74ff"));
        valuePaint.setTextSize(dpToPx(getContext(), 9));

        axisPaint.setColor(Color.BLACK);
        axisPaint.setStrokeWidth(dpToPx(getContext(), 1));

        // Anti-alias
        gridPaint.setAntiAlias(true);
        barPaint.setAntiAlias(true);
        xLabelPaint.setAntiAlias(true);
        secondaryLabelPaint.setAntiAlias(true);
        axisPaint.setAntiAlias(true);
        backgroundPaint.setAntiAlias(true);

        valuePaint.setAntiAlias(true);
        highlightPaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // count starts at -1, so nothing is drawn until setData has been called with both arrays.
        if (this.values == null || labels == null || count < 0) return;
        viewWidth = getWidth();
        viewHeight = getHeight()+dpToPx(getContext(),20);
        // With one bar the spacing is 0, which avoids dividing by zero. Otherwise the first bar
        // sits barMargin inside the left padding and the last bar barMargin inside the right
        // padding.
        float xSep = count == 1 ? 0 : ((viewWidth-paddingLeft-paddingRight-barMargin*2) / (count-1));
        // Of the rowCount rows, the bars span the top five, from paddingBottom down to the
        // baseline at 5 * rowHeight + paddingBottom.
        rowHeight = (viewHeight-paddingBottom-bottomMargin) / rowCount;
        xLabelPaint.setTextAlign(Paint.Align.CENTER);
        secondaryLabelPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        int maxScale = getMaxScale(values);
        //只画最底部的一条格线
        for (int i = 5;i<rowCount; i++) {
            // Because i starts at 5, this runs once and draws the baseline the bars stand on.
            canvas.drawLine(paddingLeft, (rowHeight * i)+paddingBottom, viewWidth-paddingRight,
                    (rowHeight * i)+paddingBottom,gridPaint);
        }
        xLabelPaint.setTextAlign(Paint.Align.CENTER);
        //画X轴坐标文字
        xPositions = new Float[count];
        // xPositions has count slots, so labels is expected to hold at most count entries. Each
        // label's map key is its x position converted to a string.
        for(int i = 0; i< labels.length; i++){
            String label = labels[i];
            canvas.drawText(label,
                    paddingLeft+barMargin + i * xSep,
                    5*rowHeight +paddingBottom
                            + dpToPx(getContext(),13), xLabelPaint);
            xPositions[i] =paddingLeft+barMargin + i * xSep;
            labelByPosition.put((paddingLeft+barMargin + i * xSep)+"", labels[i]);
        }
        for (int i = 0; i < this.values.length; i++) {
            RectF rectFB = new RectF();
            // Each bar is 36 dp wide and centred on its x position.
            rectFB.left = paddingLeft+barMargin + i * xSep - dpToPx(getContext(),18);
            rectFB.right = paddingLeft+barMargin + i * xSep + dpToPx(getContext(),18);
            currentValue = Float.parseFloat(values[i]);
            // Bar height scales linearly with value / maxScale. With maxScale 30 and value 15, the
            // top lands halfway between paddingBottom and the baseline; a value equal to maxScale
            // reaches paddingBottom.
            rectFB.top = (5*rowHeight * (float) (maxScale - currentValue) / maxScale)+paddingBottom;
            rectFB.bottom = 5*rowHeight +paddingBottom;
            canvas.drawRect(rectFB, barPaint);
            // The value text sits 5 dp above the bar top, centred by the alignment set earlier in
            // onDraw.
            canvas.drawText(currentValue +"", paddingLeft+barMargin + i * xSep, rectFB.top - dpToPx(getContext(), 5), valuePaint);
            // The value is truncated to an int in this map, so 15.7 is stored as 15.
            valuesByX.put(paddingLeft+barMargin + i * xSep, (int) currentValue);
        }

    }


    /**
     * 设置数据
     */
    public void setData(int count, String[] xValues, String[] labels) {
        // invalidate schedules onDraw, which rereads all three fields.
        this.count = count;
        this.values = xValues;
        this.labels = labels;
        invalidate();
    }

    public void setTitle(String[] labels) {
        // There is no invalidate here, so the new labels appear only on the next redraw.
        this.labels =labels;
    }
}
