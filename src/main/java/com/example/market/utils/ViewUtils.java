/*
 * Puts trimmed text, plain or parsed as HTML, into a TextView and shows it. Null or empty text
 * sets INVISIBLE, so the view keeps its space and its old text, and the boolean result says
 * whether text was set.
 */
package com.example.market.utils;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class ViewUtils {

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static <T extends TextView> boolean setText(T tv, CharSequence s) {
        return setTextMaybeHtml(tv, s, false);
    }

    public static <T extends TextView> boolean setTextMaybeHtml(T tv, CharSequence s, boolean isHtmlText) {
        if (!TextUtils.isEmpty(s)) {
            setVisible(tv, true);
            if (isHtmlText) {
                tv.setText(Html.fromHtml(s.toString().trim()));
            } else {
                tv.setText(s.toString().trim());
            }
            return true;
        }
        setVisible(tv, false);
        return false;
    }

}
