/*
 * Draws a legend strip with a gray label and a filled colored dot for each entry, at most three
 * per row. setDebitList copies up to six platform names into labels and requests a new layout and
 * a redraw. onMeasure then sets the height from the label count: one row for three or fewer, two
 * rows otherwise. onDraw splits the current width into three columns and calls drawLegend, which
 * places each label 20 px right of its dot.
 */
package com.garrolia.dkw.widget.chartView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.AppResources;
import com.garrolia.dkw.activity.bookkeeping.bean.DebitDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Legend strip that draws one colored dot and one label per entry, at most three per row; only the
 * first six entries, one per palette color, are kept.
 */
public class CirPieBottomView extends View {

    /**
     * Platform names in display order; index i also selects palette[i], so the list never grows
     * past the palette length.
     */
    private List<String> labels;
    private Paint paint;

    /**
     * Pixel text size, read from the styled attribute at index 2; it stays 0 when that attribute
     * is absent.
     */
    private int textSize;
    /**
     * X of the first column's dot center; each label starts 20 px to the right of its dot.
     */
    private int leftPadding = 40;

    private int colorYellow = Color.parseColor("#FFC046");
    private int colorRed = Color.parseColor("#FF5050");
    private int colorBlue = Color.parseColor("#346BFF");
    private int colorCyan = Color.parseColor("#06BDFB");
    private int colorGreen = Color.parseColor("#42D9AA");
    private int colorOrange = Color.parseColor("#FF6700");

    /**
     * Holds the bounds of the sample string measured in the constructor; its height lifts each dot
     * by half a text height, so the dot sits beside the text rather than on its baseline.
     */
    private Rect textBounds;

    /**
     * Set in onDraw to a third of the current width.
     */
    private int columnWidth;
    /**
     * Set in onMeasure; the row baselines are at its quarter, half or three quarters.
     */
    private int chartHeight;
    /**
     * Label i always gets palette[i], so this order decides the dot colors.
     */
    private int[] palette = new int[]{colorYellow, colorRed, colorBlue, colorCyan, colorGreen, colorOrange};

    private Context context;


    public CirPieBottomView(Context context) {
        this(context, null);
    }

    public CirPieBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirPieBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        labels = new ArrayList<>();

        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, AppResources.Styleables.MyPre, defStyleAttr, 0);

        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            // Only the attribute at index 2 is read, as the label text size.
            if (attr == 2) {
                textSize = typedArray.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
            }
        }

        // The TypedArray is recycled only after every index has been read, since it can't be used
        // after recycling.
        typedArray.recycle();

        textBounds = new Rect();

        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The sample string is measured once, here, so the dot offset uses a fixed text height.
        paint.getTextBounds("贷款", 0, "贷款".length(), textBounds);

    }


    /**
     * For example, with a width of 900 the column width is 300. With five labels, label 4 goes in
     * row 2, column 1: its text starts at x = 40 + 300 + 20 = 360 on baseline chartHeight*3/4 -
     * 10, and its dot is at x = 340. Three or fewer labels share one row on baseline
     * chartHeight/2.
     */
    private void drawLegend(Canvas canvas) {

        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(Color.parseColor("#727272"));
            if (labels.size() > 3) {
                if (i >= 3) {
                    canvas.drawText(labels.get(i), (leftPadding + columnWidth * (i - 3)) + 20, chartHeight * 3 / 4 - 10, paint);
                } else {
                    canvas.drawText(labels.get(i), (leftPadding + columnWidth * (i)) + 20, chartHeight / 4, paint);
                }
            } else {
                canvas.drawText(labels.get(i), (leftPadding + columnWidth * (i)) + 20, chartHeight / 2, paint);

            }
        }

        // The style is never set back to STROKE, so from the first draw on, the labels are also
        // drawn in FILL style.
        paint.setStyle(Paint.Style.FILL);
        // Dots are drawn after the labels in FILL style, one palette color per label.
        for (int i = 0; i < labels.size(); i++) {
            // setDebitList caps labels at palette.length, so index i is always in range here.
            paint.setColor(palette[i]);
            if (labels.size() > 3) {
                if (i >= 3) {
                    canvas.drawCircle(leftPadding + columnWidth * (i - 3), chartHeight * 3 / 4 - textBounds.height() / 2 - 10, 8.0f, paint);
                } else {
                    canvas.drawCircle(leftPadding + columnWidth * (i), chartHeight / 4 - textBounds.height() / 2, 8.0f, paint);
                }
            } else {
                canvas.drawCircle(leftPadding + columnWidth * (i), chartHeight / 2 - textBounds.height() / 2, 8.0f, paint);

            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is recomputed on every draw, so the columns follow the current width.
        columnWidth = getWidth() / 3;
        drawLegend(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthmode = MeasureSpec.getMode(widthMeasureSpec);
        int widthsize = MeasureSpec.getSize(widthMeasureSpec);
        int heightmode = MeasureSpec.getMode(heightMeasureSpec);
        int heigthsize = MeasureSpec.getSize(heightMeasureSpec);

        // The legend spreads over the width it is given, so wrap_content takes all of it too.
        if (widthmode != MeasureSpec.UNSPECIFIED) {
            widthsize = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            // With no width limit, the current width plus horizontal padding is used.
            widthsize = getPaddingLeft() + getWidth() + getPaddingRight();
        }

        // The height depends on the label count: two rows for more than three labels.
        if (labels.size() > 3) {
            // dp2px converts density-independent pixels, giving 60 dp for two rows and 30 dp for
            // one.
            chartHeight = ClickUtil.dp2px(context, 60);

        } else {
            chartHeight = ClickUtil.dp2px(context, 30);
        }
        // The height ignores heightMeasureSpec and is always chartHeight.
        setMeasuredDimension(widthsize, chartHeight);
    }

    /**
     * Names are copied from the details in order, and entries past the sixth are dropped: eight
     * details give six labels.
     */
    public void setDebitList(List<DebitDetailBean.DebitDetail> list) {
        labels.clear();
        for (int i = 0; i < list.size() && i < palette.length; i++) {
            labels.add(list.get(i).platformName);
        }
        // A new layout is requested, as the label count sets the height.
        requestLayout();
        // This schedules a redraw with the new labels.
        postInvalidate();

    }
}
