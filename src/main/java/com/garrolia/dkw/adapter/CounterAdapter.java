package com.garrolia.dkw.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseListAdapter;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.CounterBean;
import com.garrolia.dkw.util.ImageLoader;

import java.util.List;

/**
 * Grid of the calculator's products: logo above name.
 */
public class CounterAdapter extends BaseListAdapter<CounterBean> {

    public void setData(List<CounterBean> data) {
        setItems(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            float density = parent.getResources().getDisplayMetrics().density;
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = (int) (10 * density);
            cell.setPadding(0, padding, 0, padding);
            int size = (int) (40 * density);
            cell.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(parent.getContext());
            name.setTextSize(12);
            name.setTextColor(Color.parseColor("#333333"));
            name.setSingleLine(true);
            name.setPadding(0, padding / 2, 0, 0);
            cell.addView(name);
            convertView = cell;
        }
        CounterBean bean = getItem(position);
        ViewGroup cell = (ViewGroup) convertView;
        ImageLoader.loadResizedImage(bean.productImg, (ImageView) cell.getChildAt(0), R.drawable.imgbg_defalut);
        ((TextView) cell.getChildAt(1)).setText(bean.productName);
        return convertView;
    }
}
