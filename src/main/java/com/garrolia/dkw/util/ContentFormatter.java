package com.garrolia.dkw.util;

import android.text.Html;
import android.text.TextUtils;

public class ContentFormatter {
    /**
     * Renders the HTML of a post summary; empty input gives "".
     */
    public static CharSequence format(String html) {
        return TextUtils.isEmpty(html) ? "" : Html.fromHtml(html);
    }
}
