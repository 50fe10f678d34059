package com.app.commonlibrary;

import com.duofan.hbg.R;

/**
 * The library's resources, as the library's classes name them; each one is the app's R value.
 */
public final class AppResources {

    public static final class Anim {
        public static final int a_back_b_of_in = R.anim.a_back_b_of_in;
        public static final int a_back_b_of_out = R.anim.a_back_b_of_out;
        public static final int a_to_b_of_in = R.anim.a_to_b_of_in;
        public static final int a_to_b_of_out = R.anim.a_to_b_of_out;
        public static final int push_left_in = R.anim.push_left_in;
        public static final int push_left_out = R.anim.push_left_out;
        public static final int push_right_in = R.anim.push_right_in;
        public static final int push_right_out = R.anim.push_right_out;
    }

    public static final class Colors {
        public static final int green = R.color.green;
        public static final int red = R.color.red;
    }

    public static final class DimenIds {
        public static final int rippleRadius = R.dimen.rippleRadius;
        public static final int rippleStrokeWidth = R.dimen.rippleStrokeWidth;
    }

    public static final class DrawableIds {
        public static final int calendar_selected = R.drawable.calendar_selected;
        public static final int calendar_un_selected = R.drawable.calendar_un_selected;
        public static final int delete_selector = R.drawable.delete_selector;
        public static final int frame_loading = R.drawable.frame_loading;
        public static final int loading_nowifi = R.drawable.loading_nowifi;
        public static final int loading_null = R.drawable.loading_null;
        public static final int loadlibrary_step = R.drawable.loadlibrary_step;
        public static final int point_nomal = R.drawable.point_nomal;
        public static final int point_selected = R.drawable.point_selected;
    }

    public static final class Id {
        public static final int comon_loading_small_go = R.id.comon_loading_small_go;
        public static final int failed_layout = R.id.failed_layout;
        public static final int failed_message_text = R.id.failed_message_text;
        public static final int flipper1 = R.id.flipper1;
        public static final int go_btn = R.id.go_btn;
        public static final int indicator = R.id.indicator;
        public static final int indicator_layout = R.id.indicator_layout;
        public static final int iv_loading = R.id.iv_loading;
        public static final int left_img = R.id.left_img;
        public static final int line_alpha = R.id.line_alpha;
        public static final int ll_back = R.id.ll_back;
        public static final int loading_layout = R.id.loading_layout;
        public static final int loading_layout_show = R.id.loading_layout_show;
        public static final int pager_adbanner = R.id.pager_adbanner;
        public static final int refresh_btn = R.id.refresh_btn;
        public static final int rescreen_btn = R.id.rescreen_btn;
        public static final int right_img = R.id.right_img;
        public static final int right_layout = R.id.right_layout;
        public static final int right_tv = R.id.right_tv;
        public static final int title_tv = R.id.title_tv;
        public static final int tool_bar = R.id.tool_bar;
        public static final int tv_calendar_mouth = R.id.tv_calendar_mouth;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_price_percent = R.id.tv_price_percent;
        public static final int tv_price_spread = R.id.tv_price_spread;
        public static final int tv_things = R.id.tv_things;
        public static final int tv_title = R.id.tv_title;
        public static final int view_center = R.id.view_center;
        public static final int view_left = R.id.view_left;
        public static final int view_right = R.id.view_right;
    }

    public static final class LayoutIds {
        public static final int ad_banner = R.layout.ad_banner;
        public static final int common_loading_layout = R.layout.common_loading_layout;
        public static final int econormiccalendar = R.layout.econormiccalendar;
        public static final int item_thingsprice = R.layout.item_thingsprice;
    }

    public static final class StringRes {
        public static final int loading_fail = R.string.loading_fail;
        public static final int loading_no_message = R.string.loading_no_message;
    }

    public static final class Styleable {
        public static final int[] UpdateProgressBar = R.styleable.UpdateProgressBar;
        public static final int UpdateProgressBar_update_reached_color = R.styleable.UpdateProgressBar_update_reached_color;
        public static final int UpdateProgressBar_update_text_color = R.styleable.UpdateProgressBar_update_text_color;
        public static final int UpdateProgressBar_update_text_size = R.styleable.UpdateProgressBar_update_text_size;
        public static final int UpdateProgressBar_update_unreached_color = R.styleable.UpdateProgressBar_update_unreached_color;
    }

    public static final class StyleableIds {
        public static final int[] GalleryIndicator = R.styleable.GalleryIndicator;
        public static final int GalleryIndicator_count = R.styleable.GalleryIndicator_count;
        public static final int GalleryIndicator_point_radius = R.styleable.GalleryIndicator_point_radius;
        public static final int GalleryIndicator_point_style = R.styleable.GalleryIndicator_point_style;
        public static final int GalleryIndicator_space = R.styleable.GalleryIndicator_space;
        public static final int[] RippleBackground = R.styleable.RippleBackground;
        public static final int RippleBackground_rb_duration = R.styleable.RippleBackground_rb_duration;
        public static final int RippleBackground_rb_radius = R.styleable.RippleBackground_rb_radius;
        public static final int RippleBackground_rb_rippleAmount = R.styleable.RippleBackground_rb_rippleAmount;
        public static final int RippleBackground_rb_scale = R.styleable.RippleBackground_rb_scale;
        public static final int RippleBackground_rb_strokeWidth = R.styleable.RippleBackground_rb_strokeWidth;
        public static final int RippleBackground_rb_type = R.styleable.RippleBackground_rb_type;
    }
}
