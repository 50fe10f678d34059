package com.garrolia.dkw;

import com.duofan.hbg.R;

/** Attribute sets of the app's R that some views read through this holder. */
public final class AppResources {
    /** Attribute sets; each view reads its array by position, so the order is fixed. */
    public static final class Styleables {
        public static final int[] ContentWithSpaceEditText = {R.attr.contentType};
        public static final int[] DividerTextView = {
                R.attr.dividerColor, R.attr.dividerHeight, R.attr.dividerMarginStart};
        public static final int[] HaveLableTextView = {
                R.attr.labelColor, R.attr.labelText, R.attr.labelSize, R.attr.contentColor, R.attr.contentText,
                R.attr.contentSize};
        public static final int[] IconText = {
                R.attr.text, R.attr.icon, R.attr.selected, R.attr.selectedBackColor, R.attr.selectedIcon,
                R.attr.selectedTextColor, R.attr.textSize, R.attr.normalTextColor, R.attr.normalBackColor,
                R.attr.normalIcon};
        public static final int[] MyPre = {R.attr.textColor, R.attr.lineColor, R.attr.textSize};
        public static final int[] RatioImageView = {R.attr.ratio};
        public static final int[] TagListLinearLayout = {
                R.attr.borderColor, R.attr.useColorBackgrounds, R.attr.borderWidth, R.attr.tagSpacing,
                R.attr.tagHeight, R.attr.paddingBottom, R.attr.paddingLeft, R.attr.paddingRight, R.attr.paddingTop,
                R.attr.tagWidth, R.attr.textColor, R.attr.textSize};
        public static final int[] TextLeftRightView = {R.attr.leftText, R.attr.rightIcon, R.attr.rightText};
    }
}
