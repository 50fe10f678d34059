package com.garrolia.dkw.widget.chartView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garrolia.dkw.activity.bookkeeping.bean.DebitDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring chart of up to six amounts, in the legend colours of CirPieBottomView, swept in from the
 * top when new numbers arrive; each share is labelled with its platform name and percentage.
 */
public class AnimationCirPre extends View {
    private static final int[] PALETTE = {Color.parseColor("#FFC046"), Color.parseColor("#FF5050"),
            Color.parseColor("#346BFF"), Color.parseColor("#06BDFB"), Color.parseColor("#42D9AA"),
            Color.parseColor("#FF6700")};

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final List<String> names = new ArrayList<>();
    private float[] amounts = new float[0];
    private float progress = 1f;
    private ValueAnimator animator;

    public AnimationCirPre(Context context) {
        this(context, null);
    }

    public AnimationCirPre(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.parseColor("#727272"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setNum(float a1, float a2, float a3, float a4, float a5, float a6) {
        amounts = new float[]{a1, a2, a3, a4, a5, a6};
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setName(List<DebitDetailBean.DebitDetail> list) {
        names.clear();
        for (DebitDetailBean.DebitDetail detail : list) {
            names.add(detail.platformName == null ? "" : detail.platformName);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.6f;
        float stroke = radius * 0.3f;
        ringPaint.setStrokeWidth(stroke);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float total = 0;
        for (float amount : amounts) {
            total += Math.max(0, amount);
        }
        if (total <= 0) {
            ringPaint.setColor(Color.parseColor("#EBEBEB"));
            canvas.drawArc(oval, 0, 360, false, ringPaint);
            return;
        }
        float start = -90;
        float labelRadius = radius + stroke / 2 + textPaint.getTextSize();
        for (int i = 0; i < amounts.length; i++) {
            if (amounts[i] <= 0) {
                continue;
            }
            float sweep = 360 * amounts[i] / total;
            ringPaint.setColor(PALETTE[i]);
            canvas.drawArc(oval, start, sweep * progress, false, ringPaint);
            if (progress >= 1f && sweep >= 12) {
                double middle = Math.toRadians(start + sweep / 2);
                String label = (i < names.size() ? names.get(i) + " " : "") + Math.round(amounts[i] * 100 / total) + "%";
                canvas.drawText(label, cx + (float) (labelRadius * Math.cos(middle)), cy + (float) (labelRadius * Math.sin(middle)), textPaint);
            }
            start += sweep * progress;
        }
    }
}
