package com.app.commonlibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.app.commonlibrary.views.toast.ToastUtil;

/**
 * Checks user input before it is sent.
 */
public class InputCheckUtil {

    /**
     * A login password is 6 to 16 characters of letters and digits, with at least one of each.
     * With showTip the reason for a rejection is toasted.
     */
    public static boolean checkPassword(Context context, String password, boolean showTip) {
        String tip = null;
        if (TextUtils.isEmpty(password)) {
            tip = "请输入密码";
        } else if (password.length() < 6 || password.length() > 16) {
            tip = "密码长度为6-16位";
        } else if (!password.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]+$")) {
            tip = "密码须由字母和数字组成";
        }
        if (tip != null && showTip) {
            ToastUtil.showPrimary(tip);
        }
        return tip == null;
    }
}
