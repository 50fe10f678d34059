package com.garrolia.dkw.widget.citypickerview.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrolia.dkw.activity.marketpackage.purpleaccount.DatePickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom popup with province, city and district wheels over a tinted backdrop, filled from a
 * small built-in list of areas. Confirm reports the three names in that order.
 */
public class CityPicker {
    /** Province|city:district,district;city:district,... */
    private static final String[] AREAS = {
            "北京市|北京市:东城区,西城区,朝阳区,海淀区,丰台区,石景山区,通州区,昌平区",
            "上海市|上海市:黄浦区,徐汇区,长宁区,静安区,普陀区,虹口区,杨浦区,浦东新区",
            "天津市|天津市:和平区,河东区,河西区,南开区,河北区,红桥区",
            "重庆市|重庆市:渝中区,江北区,南岸区,沙坪坝区,九龙坡区,渝北区",
            "广东省|广州市:越秀区,海珠区,荔湾区,天河区,白云区,番禺区;深圳市:福田区,罗湖区,南山区,宝安区,龙岗区;东莞市:莞城区,南城区,东城区",
            "浙江省|杭州市:上城区,拱墅区,西湖区,滨江区,萧山区,余杭区;宁波市:海曙区,江北区,鄞州区",
            "江苏省|南京市:玄武区,秦淮区,建邺区,鼓楼区;苏州市:姑苏区,虎丘区,吴中区,相城区",
            "四川省|成都市:锦江区,青羊区,金牛区,武侯区,成华区",
            "湖北省|武汉市:江岸区,江汉区,武昌区,洪山区,汉阳区",
            "陕西省|西安市:新城区,碑林区,莲湖区,雁塔区,未央区"
    };

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    private final Map<String, Map<String, List<String>>> areas = new LinkedHashMap<>();
    private final PopupWindow popupWindow;
    private final Context context;
    private final DatePickerView[] wheels = new DatePickerView[3];
    private final String[] selected = new String[3];
    private final boolean[] cyclic;
    private OnCityItemClickListener listener;

    private CityPicker(Builder builder) {
        context = builder.context;
        cyclic = new boolean[]{builder.provinceCyclic, builder.cityCyclic, builder.districtCyclic};
        for (String area : AREAS) {
            String[] parts = area.split("\\|");
            Map<String, List<String>> cities = new LinkedHashMap<>();
            for (String city : parts[1].split(";")) {
                String[] cityParts = city.split(":");
                cities.put(cityParts[0], Arrays.asList(cityParts[1].split(",")));
            }
            areas.put(parts[0], cities);
        }
        selected[0] = builder.province;
        selected[1] = builder.city;
        selected[2] = builder.district;

        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        int padding = (int) (15 * density);
        bar.setPadding(padding, padding, padding, padding);
        TextView cancel = addButton(bar, "取消", builder.textColor, Gravity.START);
        TextView confirm = addButton(bar, "确定", builder.textColor, Gravity.END);
        panel.addView(bar);
        LinearLayout row = new LinearLayout(context);
        int height = (int) (builder.visibleItemsCount * (builder.textSize + 2 * builder.itemPadding) * density);
        panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        for (int i = 0; i < wheels.length; i++) {
            final int level = i;
            wheels[i] = new DatePickerView(context, null);
            wheels[i].setOnSelectListener(new DatePickerView.OnSelectListener() {
                @Override
                public void onSelected(String item) {
                    selected[level] = item;
                    refresh(level + 1);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(builder.backgroundPop));
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };
        cancel.setOnClickListener(cancelListener);
        root.setOnClickListener(cancelListener);
        panel.setClickable(true);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onSelected(selected[0], selected[1], selected[2]);
                }
            }
        });
        refresh(0);
    }

    private TextView addButton(LinearLayout bar, String text, int color, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(gravity);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * Refills the wheels from the given level down, keeping each selection if it still exists.
     */
    private void refresh(int fromLevel) {
        for (int level = fromLevel; level < wheels.length; level++) {
            List<String> items;
            if (level == 0) {
                items = new ArrayList<>(areas.keySet());
            } else if (level == 1) {
                items = new ArrayList<>(areas.get(selected[0]).keySet());
            } else {
                items = new ArrayList<>(areas.get(selected[0]).get(selected[1]));
            }
            if (!items.contains(selected[level])) {
                selected[level] = items.get(0);
            }
            wheels[level].setIsLoop(cyclic[level]);
            wheels[level].setData(items);
            wheels[level].setSelected(selected[level]);
            wheels[level].setCanScroll(items.size() > 1);
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (context instanceof Activity) {
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private int backgroundPop = 0xA0000000;
        private String province;
        private String city;
        private String district;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int visibleItemsCount = 5;
        private int itemPadding = 5;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder backgroundPop(int color) {
            backgroundPop = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            visibleItemsCount = count;
            return this;
        }

        public Builder itemPadding(int padding) {
            itemPadding = padding;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
