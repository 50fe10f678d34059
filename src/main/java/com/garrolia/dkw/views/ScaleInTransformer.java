package com.garrolia.dkw.views;

import android.view.View;

/**
 * Shrinks pages beside the centred one to 85%, scaling about the edge that faces the centre so
 * neighbouring cards stay close.
 */
public class ScaleInTransformer extends BasePageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    protected void applyTransformation(View page, float position) {
        int width = page.getWidth();
        page.setPivotY(page.getHeight() / 2f);
        float offset = Math.min(1f, Math.abs(position));
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - offset);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setPivotX(position < 0 ? width * (0.5f + 0.5f * offset) : width * 0.5f * (1 - offset));
    }
}
