package com.example.market;

import com.duofan.hbg.R;

/** The mall's resource ids, taken from the app's R. */
public final class AppResources {
    public static final class color {
        public static final int colorPrimary = R.color.colorPrimary;
        public static final int color_333333 = R.color.color_333333;
        public static final int color_999999 = R.color.color_999999;
        public static final int color_FF502C = R.color.color_FF502C;
        public static final int color_ff502c = R.color.color_ff502c;
        public static final int color_top_bg = R.color.color_top_bg;
        public static final int white = R.color.white;
    }

    public static final class drawable {
        public static final int icon_back = R.drawable.icon_back;
        public static final int itembg_defalut = R.drawable.itembg_defalut;
        public static final int iv_no_image = R.drawable.iv_no_image;
        public static final int iv_wechat_attentionmt = R.drawable.iv_wechat_attentionmt;
        public static final int mall_main_home = R.drawable.mall_main_home;
        public static final int mall_main_home_select = R.drawable.mall_main_home_select;
        public static final int mall_main_mine = R.drawable.mall_main_mine;
        public static final int mall_main_mine_order = R.drawable.mall_main_mine_order;
        public static final int mall_main_order = R.drawable.mall_main_order;
        public static final int mall_main_order_select = R.drawable.mall_main_order_select;
        public static final int mall_main_shop = R.drawable.mall_main_shop;
        public static final int mall_main_shop_select = R.drawable.mall_main_shop_select;
        public static final int me_user_iconmt = R.drawable.me_user_iconmt;
        public static final int payorder_select = R.drawable.payorder_select;
        public static final int payorder_unselect = R.drawable.payorder_unselect;
    }

    public static final class id {
        public static final int attention_iv = R.id.attention_iv;
        public static final int img_check = R.id.img_check;
        public static final int img_goods = R.id.img_goods;
        public static final int iv_go_wechat = R.id.iv_go_wechat;
        public static final int ll_address = R.id.ll_address;
        public static final int ll_content = R.id.ll_content;
        public static final int ll_five = R.id.ll_five;
        public static final int ll_four = R.id.ll_four;
        public static final int ll_one = R.id.ll_one;
        public static final int ll_three = R.id.ll_three;
        public static final int ll_two = R.id.ll_two;
        public static final int load_more_load_end_view = R.id.load_more_load_end_view;
        public static final int load_more_load_fail_view = R.id.load_more_load_fail_view;
        public static final int load_more_loading_view = R.id.load_more_loading_view;
        public static final int load_more_tv_load_end = R.id.load_more_tv_load_end;
        public static final int ly_address = R.id.ly_address;
        public static final int ly_cooperation = R.id.ly_cooperation;
        public static final int ly_opinion = R.id.ly_opinion;
        public static final int ly_wechart = R.id.ly_wechart;
        public static final int main_tab = R.id.main_tab;
        public static final int mallusercenter_tv_evaluation = R.id.mallusercenter_tv_evaluation;
        public static final int mallusercenter_tv_orders = R.id.mallusercenter_tv_orders;
        public static final int mallusercenter_tv_receipt = R.id.mallusercenter_tv_receipt;
        public static final int mallusercenter_tv_ship = R.id.mallusercenter_tv_ship;
        public static final int mallusercenter_tv_waitpay = R.id.mallusercenter_tv_waitpay;
        public static final int market_usercenter_img = R.id.market_usercenter_img;
        public static final int mine_tv_name = R.id.mine_tv_name;
        public static final int order_img = R.id.order_img;
        public static final int order_tv_cancle = R.id.order_tv_cancle;
        public static final int order_tv_color = R.id.order_tv_color;
        public static final int order_tv_name = R.id.order_tv_name;
        public static final int order_tv_num = R.id.order_tv_num;
        public static final int order_tv_ordernum = R.id.order_tv_ordernum;
        public static final int order_tv_pay = R.id.order_tv_pay;
        public static final int order_tv_price = R.id.order_tv_price;
        public static final int order_tv_size = R.id.order_tv_size;
        public static final int payorder_img_alipay = R.id.payorder_img_alipay;
        public static final int payorder_img_wechart = R.id.payorder_img_wechart;
        public static final int rlNoOrder = R.id.rlNoOrder;
        public static final int rv_left = R.id.rv_left;
        public static final int rv_orders = R.id.rv_orders;
        public static final int rv_right = R.id.rv_right;
        public static final int smart_refresh = R.id.smart_refresh;
        public static final int top_status_ly = R.id.top_status_ly;
        public static final int tv_addr_detail = R.id.tv_addr_detail;
        public static final int tv_addr_name = R.id.tv_addr_name;
        public static final int tv_addr_phone = R.id.tv_addr_phone;
        public static final int tv_address = R.id.tv_address;
        public static final int tv_address_detail = R.id.tv_address_detail;
        public static final int tv_colse = R.id.tv_colse;
        public static final int tv_del = R.id.tv_del;
        public static final int tv_digist = R.id.tv_digist;
        public static final int tv_goods_name = R.id.tv_goods_name;
        public static final int tv_goods_price = R.id.tv_goods_price;
        public static final int tv_goods_sale_price = R.id.tv_goods_sale_price;
        public static final int tv_money = R.id.tv_money;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_pay = R.id.tv_pay;
        public static final int tv_phone = R.id.tv_phone;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_submit = R.id.tv_submit;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_total = R.id.tv_total;
    }

    public static final class layout {
        public static final int activity_addmit_order = R.layout.activity_addmit_order;
        public static final int activity_mainmt = R.layout.activity_mainmt;
        public static final int activity_pay_order = R.layout.activity_pay_order;
        public static final int dialog_wechat_attentionmt = R.layout.dialog_wechat_attentionmt;
        public static final int fragment_goods_classification = R.layout.fragment_goods_classification;
        public static final int fragment_home_mt = R.layout.fragment_home_mt;
        public static final int fragment_mall_usercenter = R.layout.fragment_mall_usercenter;
        public static final int fragment_orders = R.layout.fragment_orders;
        public static final int holder_address_list = R.layout.holder_address_list;
        public static final int holder_goods_classification_left = R.layout.holder_goods_classification_left;
        public static final int holder_goods_classification_right = R.layout.holder_goods_classification_right;
        public static final int holder_home_top = R.layout.holder_home_top;
        public static final int home_load_more_view_mt = R.layout.home_load_more_view_mt;
        public static final int layout_no_order = R.layout.layout_no_order;
        public static final int module_style_status_bar_mt = R.layout.module_style_status_bar_mt;
        public static final int orders_recyclerview_item = R.layout.orders_recyclerview_item;
        public static final int pop_sale_empty = R.layout.pop_sale_empty;
    }

    public static final class mipmap {
        public static final int iv_no_image = R.mipmap.iv_no_image;
    }

    public static final class string {
        public static final int main_mine = R.string.main_mine;
        public static final int mall_main_orders = R.string.mall_main_orders;
        public static final int mall_main_tab = R.string.mall_main_tab;
        public static final int market_all = R.string.market_all;
    }

    public static final class style {
        public static final int redpackage = R.style.redpackage;
    }
}
