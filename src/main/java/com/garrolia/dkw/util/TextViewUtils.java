package com.garrolia.dkw.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtil;
import com.garrolia.dkw.activity.creditcenter.BasicInfoActivity;
import com.garrolia.dkw.activity.creditcenter.ViewPagerCallback;
import com.garrolia.dkw.views.ViewPagerEx;

import java.util.List;

/**
 * Small view helpers shared by the lists: null-safe text, labels, visibility, and the login and
 * navigation shortcuts.
 */
public class TextViewUtils {

    public static void setText(TextView view, CharSequence text) {
        if (view != null) view.setText(text == null ? "" : text);
    }

    public static void setTextSafely(TextView view, CharSequence text) {
        setText(view, text);
    }

    public static void setReasonText(TextView view, CharSequence text) {
        setText(view, text);
    }

    public static void setMoneyText(TextView view, CharSequence text) {
        setText(view, text);
    }

    /**
     * Empty text hides the view; otherwise it is shown with the text.
     */
    public static void setTextOrHide(TextView view, CharSequence text) {
        if (view == null) return;
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        setText(view, text);
    }

    public static void setTextWithFlag(TextView view, CharSequence text, boolean hideIfEmpty) {
        if (hideIfEmpty) setTextOrHide(view, text); else setText(view, text);
    }

    /**
     * The value followed by its unit at 60% size, e.g. "12次".
     */
    public static void setTextWithSmallSuffix(TextView view, String value, String suffix) {
        String number = TextUtils.isEmpty(value) ? "0" : value;
        SpannableString text = new SpannableString(number + suffix);
        text.setSpan(new RelativeSizeSpan(0.6f), number.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(view, text);
    }

    public static void setValueWithUnit(TextView view, String value, String unit) {
        setTextWithSmallSuffix(view, value, unit);
    }

    /**
     * The string resource as a 14sp hint.
     */
    public static void setHintWithSize(Context context, int resId, TextView view) {
        SpannableString hint = new SpannableString(context.getString(resId));
        hint.setSpan(new AbsoluteSizeSpan(14, true), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setHint(hint);
    }

    /**
     * A label in the given colour (e.g. "#356BFE") with a rounded outline of the same colour. An
     * empty text hides the view; callers that want INVISIBLE set it afterwards.
     */
    public static void setLabel(Context context, TextView view, String color, String text) {
        if (view == null) return;
        if (TextUtils.isEmpty(text)) {
            view.setText("");
            view.setVisibility(View.GONE);
            return;
        }
        int c;
        try {
            c = Color.parseColor(color);
        } catch (Exception e) {
            c = Color.parseColor("#356BFE");
        }
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(2 * density);
        background.setStroke(Math.max(1, (int) (0.5f * density)), c);
        view.setBackground(background);
        view.setTextColor(c);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    public static void setLabelView(Context context, TextView view, String color, String text) {
        setLabel(context, view, color, text);
    }

    public static void styleTextView(Context context, TextView view, String color, String text) {
        setLabel(context, view, color, text);
    }

    public static void applyLabelStyle(Context context, TextView view, String color, String text) {
        setLabel(context, view, color, text);
    }

    public static void setTag(Context context, TextView view, String color, String text) {
        setLabel(context, view, color, text);
    }

    public static void setTagStyle(Context context, TextView view, String color, String text) {
        setLabel(context, view, color, text);
    }

    /**
     * Credit item status 1 excellent, 2 good, 3 fair, 4 poor, anything else none yet; the text
     * goes to stateView and its colour to both views.
     */
    public static void setEvaluationStyle(Context context, String status, TextView stateView, TextView evaluatingView) {
        String[] names = {"优秀", "良好", "一般", "较差"};
        int[] colors = {0xFF2DBE60, 0xFF356BFE, 0xFFFF9500, 0xFFFF3B30};
        int i = "1".equals(status) ? 0 : "2".equals(status) ? 1 : "3".equals(status) ? 2 : "4".equals(status) ? 3 : -1;
        int color = i < 0 ? 0xFFB2B2B2 : colors[i];
        setText(stateView, i < 0 ? "暂无" : names[i]);
        if (stateView != null) stateView.setTextColor(color);
        if (evaluatingView != null) evaluatingView.setTextColor(color);
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibleIf(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void setVisibleOrInvisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The first row has no divider above it.
     */
    public static void setLineVisibility(int position, View divider) {
        setVisible(divider, position != 0);
    }

    public static void setDividerVisibility(int position, View divider) {
        setLineVisibility(position, divider);
    }

    /**
     * Sizes a ListView that cannot scroll to the height of all its rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Drops the row at position from the list and refreshes the adapter.
     */
    public static void removeItem(View row, int position, List<?> items, BaseAdapter adapter) {
        if (items != null && position >= 0 && position < items.size()) {
            items.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves the credit steps pager of the activity to the given page.
     */
    public static void showStep(BasicInfoActivity activity, final int step) {
        if (activity == null) return;
        activity.setPresenter(new ViewPagerCallback() {
            @Override
            public void onPageReady(ViewPagerEx pager) {
                pager.setCurrentItem(step);
            }
        });
        activity.notifyPageReady();
    }

    public static void showResult(BasicInfoActivity activity, int step) {
        showStep(activity, step);
    }

    public static void jumpToStep(BasicInfoActivity activity, int step) {
        showStep(activity, step);
    }

    public static void openLoginPage(Context context) {
        DialogHelper.navigateToLogin(context, null);
    }

    public static void openLogin(Context context) {
        openLoginPage(context);
    }

    public static void startLogin(Context context) {
        openLoginPage(context);
    }

    public static void navigateToLogin(Context context) {
        openLoginPage(context);
    }

    public static void checkLogin(Context context) {
        openLoginPage(context);
    }

    public static void showLoginDialog(Context context) {
        openLoginPage(context);
    }

    /**
     * Says that login is needed, then opens the login page.
     */
    public static void showLoginTip(Context context) {
        ToastUtil.showPrimary("请先登录");
        openLoginPage(context);
    }

    public static void showLoginPrompt(Context context) {
        showLoginTip(context);
    }

    public static void openActivity(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }

    public static void start(Activity activity, Class<?> target) {
        openActivity(activity, target);
    }

    public static void startActivity(Activity activity, Class<?> target) {
        openActivity(activity, target);
    }

    public static void startActivityIfLoggedIn(Activity activity, Class<?> target) {
        if (TextUtils.isEmpty(UserSession.UserInfo.token)) {
            openLoginPage(activity);
        } else {
            openActivity(activity, target);
        }
    }
}
