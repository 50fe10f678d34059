package com.garrolia.dkw;

import com.duofan.hbg.R;

/** Resource ids of the app's R that some views read through this holder. */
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

    public static final class ViewIds {
        public static final int exam_setting_message_switch = R.id.exam_setting_message_switch;
        public static final int exam_setting_nickname = R.id.exam_setting_nickname;
        public static final int exam_setting_phone = R.id.exam_setting_phone;
        public static final int exam_setting_version = R.id.exam_setting_version;
        public static final int feedback_et_content = R.id.feedback_et_content;
        public static final int feedback_tv_ok = R.id.feedback_tv_ok;
        public static final int left_img = R.id.left_img;
        public static final int main_tv_ability = R.id.main_tv_ability;
        public static final int main_tv_mine = R.id.main_tv_mine;
        public static final int main_tv_strategy = R.id.main_tv_strategy;
        public static final int main_tv_taxes = R.id.main_tv_taxes;
        public static final int main_view = R.id.main_view;
        public static final int main_vp_contains = R.id.main_vp_contains;
        public static final int result_tv_add_tax = R.id.result_tv_add_tax;
        public static final int result_tv_income_tax = R.id.result_tv_income_tax;
        public static final int result_tv_ok = R.id.result_tv_ok;
        public static final int result_tv_printing_tax = R.id.result_tv_printing_tax;
        public static final int result_tv_tax = R.id.result_tv_tax;
        public static final int result_tv_total_count = R.id.result_tv_total_count;
        public static final int taxes_tv_first_buy = R.id.taxes_tv_first_buy;
        public static final int taxes_tv_house_limit = R.id.taxes_tv_house_limit;
        public static final int taxes_tv_house_limit_title = R.id.taxes_tv_house_limit_title;
        public static final int taxes_tv_house_second_type = R.id.taxes_tv_house_second_type;
        public static final int taxes_tv_house_second_type_title = R.id.taxes_tv_house_second_type_title;
        public static final int taxes_tv_house_total_price = R.id.taxes_tv_house_total_price;
        public static final int taxes_tv_house_type_title = R.id.taxes_tv_house_type_title;
        public static final int taxes_tv_message = R.id.taxes_tv_message;
        public static final int taxes_tv_ok = R.id.taxes_tv_ok;
        public static final int taxes_tv_only = R.id.taxes_tv_only;
        public static final int taxes_tv_only_title = R.id.taxes_tv_only_title;
        public static final int taxes_tv_only_title_message = R.id.taxes_tv_only_title_message;
        public static final int title_tv = R.id.title_tv;
    }
}
