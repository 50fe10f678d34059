package com.garrolia.dkw.activity.creditcenter.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.garrolia.dkw.activity.creditcenter.radarview.util.AnimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar chart: a web of rings and axes with a title at each vertex, and the data polygon on it
 * (values 0-10). The level (1 good, 2 average, 3 poor) picks the face drawn in the centre and the
 * dot drawn on each data vertex from the six icons given.
 */
public class RadarView extends View {
    private static final float MAX_VALUE = 10f;
    private static final int RINGS = 4;

    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final AnimeUtil animeUtil = new AnimeUtil(this);
    private List<CharSequence> vertexText = new ArrayList<>();
    private List<Integer> vertexIconResid = new ArrayList<>();
    private RadarData mRadarData;
    private int level;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(0x88FFFFFF);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void animeShow(AnimeUtil.AnimeType type, int startDelay, int duration, RadarData data) {
        mRadarData = data;
        animeUtil.startAnimation(type, startDelay, duration, data);
    }

    public RadarData getmRadarData() {
        return mRadarData;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        invalidate();
    }

    public void setVertexIconResid(List<Integer> resids) {
        vertexIconResid = resids;
        invalidate();
    }

    public void setVertexText(List<CharSequence> titles) {
        vertexText = titles;
        invalidate();
    }

    private float pointX(float cx, float r, int i, int count) {
        return cx + (float) (r * Math.sin(2 * Math.PI * i / count));
    }

    private float pointY(float cy, float r, int i, int count) {
        return cy - (float) (r * Math.cos(2 * Math.PI * i / count));
    }

    private void drawIcon(Canvas canvas, int index, float x, float y, float size) {
        if (index < 0 || index >= vertexIconResid.size()) {
            return;
        }
        Drawable icon = ContextCompat.getDrawable(getContext(), vertexIconResid.get(index));
        if (icon != null) {
            icon.setBounds((int) (x - size / 2), (int) (y - size / 2), (int) (x + size / 2), (int) (y + size / 2));
            icon.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = Math.max(vertexText.size(), mRadarData == null ? 0 : mRadarData.getValues().size());
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.65f;
        float scale = mRadarData == null ? 1f : mRadarData.getBackgroundScale();
        float web = radius * scale;
        for (int ring = 1; ring <= RINGS; ring++) {
            path.reset();
            for (int i = 0; i < count; i++) {
                float r = web * ring / RINGS;
                if (i == 0) {
                    path.moveTo(pointX(cx, r, i, count), pointY(cy, r, i, count));
                } else {
                    path.lineTo(pointX(cx, r, i, count), pointY(cy, r, i, count));
                }
            }
            path.close();
            canvas.drawPath(path, webPaint);
        }
        float textOffset = -(textPaint.ascent() + textPaint.descent()) / 2;
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, pointX(cx, web, i, count), pointY(cy, web, i, count), webPaint);
            if (i < vertexText.size()) {
                float tr = web + textPaint.getTextSize() * 1.5f;
                canvas.drawText(vertexText.get(i).toString(), pointX(cx, tr, i, count), pointY(cy, tr, i, count) + textOffset, textPaint);
            }
        }
        if (level >= 1 && level <= 3) {
            drawIcon(canvas, level - 1, cx, cy, radius * 0.35f);
        }
        if (mRadarData != null) {
            drawData(canvas, cx, cy, radius, count);
        }
    }

    private void drawData(Canvas canvas, float cx, float cy, float radius, int count) {
        List<Float> values = mRadarData.getValues();
        path.reset();
        for (int i = 0; i < count; i++) {
            float r = radius * Math.min(MAX_VALUE, i < values.size() ? values.get(i) : 0f) / MAX_VALUE;
            if (i == 0) {
                path.moveTo(pointX(cx, r, i, count), pointY(cy, r, i, count));
            } else {
                path.lineTo(pointX(cx, r, i, count), pointY(cy, r, i, count));
            }
        }
        path.close();
        dataPaint.setStyle(Paint.Style.FILL);
        dataPaint.setColor(0x55FFFFFF);
        canvas.drawPath(path, dataPaint);
        dataPaint.setStyle(Paint.Style.STROKE);
        dataPaint.setColor(Color.WHITE);
        dataPaint.setStrokeWidth(mRadarData.getLineWidth());
        canvas.drawPath(path, dataPaint);
        if (mRadarData.breathing) {
            int saved = canvas.save();
            float grow = 1 + mRadarData.getBreathingValue() / 100f;
            canvas.scale(grow, grow, cx, cy);
            dataPaint.setAlpha(Math.max(0, 255 - mRadarData.getBreathingValue() * 20));
            canvas.drawPath(path, dataPaint);
            canvas.restoreToCount(saved);
            dataPaint.setAlpha(255);
        }
        valuePaint.setColor(mRadarData.getValueTextColor());
        valuePaint.setTextSize(mRadarData.getValueTextSize() > 0 ? mRadarData.getValueTextSize() : textPaint.getTextSize());
        for (int i = 0; i < count && i < values.size(); i++) {
            float r = radius * Math.min(MAX_VALUE, values.get(i)) / MAX_VALUE;
            float x = pointX(cx, r, i, count), y = pointY(cy, r, i, count);
            if (level >= 1 && level <= 3) {
                drawIcon(canvas, level + 2, x, y, mRadarData.getLineWidth() * 4);
            }
            if (mRadarData.isValueTextEnable()) {
                canvas.drawText(String.format("%.1f", values.get(i)), x, y - valuePaint.getTextSize(), valuePaint);
            }
        }
    }
}
