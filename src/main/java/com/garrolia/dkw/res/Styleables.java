package com.garrolia.dkw.res;

import com.duofan.hbg.R;

/** Attribute sets of the flow layouts; the views read them by position, so the order is fixed. */
public final class Styleables {
    public static final int[] FlowlayoutTags = {
            R.attr.checkedBackgroundColor, R.attr.checkedStrokeColor, R.attr.bottomLeftRadius,
            R.attr.bottomRightRadius, R.attr.checkedTextColor, R.attr.horizontalSpacing,
            R.attr.normalBackgroundColor, R.attr.tagLayoutHeight, R.attr.normalStrokeColor, R.attr.normalTextColor,
            R.attr.strokeWidth, R.attr.tagPaddingHorizontal, R.attr.maxEms, R.attr.singleCheck,
            R.attr.tagPaddingVertical, R.attr.textSize, R.attr.verticalSpacing, R.attr.singleLine,
            R.attr.checkable, R.attr.tagBackground, R.attr.tagMaxLines, R.attr.topLeftRadius, R.attr.radius,
            R.attr.topRightRadius, R.attr.tagMinWidth, R.attr.tagTextColor, R.attr.tagLayoutWidth};
    public static final int[] FluidLayout = {android.R.attr.gravity};
    public static final int[] FluidLayout_Layout = {android.R.attr.layout_gravity};
}
