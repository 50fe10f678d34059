package com.garrolia.dkw.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.adapter.PopTouSuAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * The post menus: the "more" menu under the toolbar button and the list of report reasons.
 */
public class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();
    private static final List<String> REASONS = Arrays.asList("垃圾广告", "色情低俗", "违法违规", "人身攻击", "虚假信息", "其他");

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public interface MoreListener {
        void onReport();

        void onShare();
    }

    /**
     * "举报" calls onReport and "意见反馈" calls onShare, each after the menu is dismissed.
     */
    public PopupWindow showMorePopup(Activity activity, View anchor, final MoreListener listener) {
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        final PopupWindow popup = window(menu, ViewGroup.LayoutParams.WRAP_CONTENT);
        menu.addView(menuItem(activity, "举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                listener.onReport();
            }
        }));
        menu.addView(menuItem(activity, "意见反馈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                listener.onShare();
            }
        }));
        popup.showAsDropDown(anchor);
        return popup;
    }

    public void showReportPopup(Activity activity, View anchor, PopTouSuAdapter.SelectListener listener) {
        showReasons(activity, anchor, listener);
    }

    public void showComplaintPopup(Activity activity, View anchor, PopTouSuAdapter.SelectListener listener) {
        showReasons(activity, anchor, listener);
    }

    /**
     * The reasons at the bottom of the screen; a tap selects one, "取消" or a tap outside cancels.
     */
    private void showReasons(Activity activity, View anchor, final PopTouSuAdapter.SelectListener listener) {
        ListView list = new ListView(activity);
        list.setBackgroundColor(Color.WHITE);
        list.addFooterView(menuItem(activity, "取消", null));
        list.setAdapter(new PopTouSuAdapter(activity, R.layout.item_pop_tousu, REASONS));
        final PopupWindow popup = window(list, ViewGroup.LayoutParams.MATCH_PARENT);
        final boolean[] selected = {false};
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected[0] = position < REASONS.size();
                popup.dismiss();
                if (selected[0]) listener.onSelect(REASONS.get(position));
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!selected[0]) listener.onCancel();
            }
        });
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private static PopupWindow window(View content, int width) {
        PopupWindow popup = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        return popup;
    }

    private static TextView menuItem(Activity activity, String text, View.OnClickListener listener) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextSize(15);
        item.setTextColor(Color.parseColor("#333333"));
        item.setGravity(Gravity.CENTER);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        if (listener != null) item.setOnClickListener(listener);
        return item;
    }
}
