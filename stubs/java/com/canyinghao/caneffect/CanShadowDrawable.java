// Stand-in for CanEffect's CanShadowDrawable: a rounded background with a soft shadow, set on the view by its Builder.
package com.canyinghao.caneffect;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class CanShadowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Builder builder;

    private CanShadowDrawable(Builder builder) {
        this.builder = builder;
        paint.setColor(builder.bgColor);
        paint.setShadowLayer(builder.shadowRange, 0, builder.shadowDy, builder.shadowColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        rect.set(bounds.left + builder.offsetLeft, bounds.top + builder.offsetTop,
                bounds.right - builder.offsetRight, bounds.bottom - builder.offsetBottom);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, builder.radius, builder.radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** The offsets are the room left around the background for the shadow; they are added to the view's padding. */
    public static class Builder {
        private final View view;
        private float offsetLeft;
        private float offsetTop;
        private float offsetRight;
        private float offsetBottom;
        private float radius;
        private float shadowRange;
        private float shadowDy;
        private int shadowColor = Color.BLACK;
        private int bgColor = Color.WHITE;

        private Builder(View view) {
            this.view = view;
        }

        public static Builder on(View view) {
            return new Builder(view);
        }

        public Builder offsetLeft(float offsetLeft) {
            this.offsetLeft = offsetLeft;
            return this;
        }

        public Builder offsetTop(float offsetTop) {
            this.offsetTop = offsetTop;
            return this;
        }

        public Builder offsetRight(float offsetRight) {
            this.offsetRight = offsetRight;
            return this;
        }

        public Builder offsetBottom(float offsetBottom) {
            this.offsetBottom = offsetBottom;
            return this;
        }

        public Builder radius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder shadowRange(float shadowRange) {
            this.shadowRange = shadowRange;
            return this;
        }

        public Builder shadowDy(float shadowDy) {
            this.shadowDy = shadowDy;
            return this;
        }

        public Builder shadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public CanShadowDrawable create() {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view.setPadding(view.getPaddingLeft() + (int) offsetLeft, view.getPaddingTop() + (int) offsetTop,
                    view.getPaddingRight() + (int) offsetRight, view.getPaddingBottom() + (int) offsetBottom);
            CanShadowDrawable drawable = new CanShadowDrawable(this);
            view.setBackground(drawable);
            return drawable;
        }
    }
}
