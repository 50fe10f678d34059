/*
 * Shows the soft keyboard for an EditText with the cursor after its text, or hides the keyboard
 * and makes the field unfocusable.
 */
package com.garrolia.dkw.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Auto show Keyboard and put the cursor after the text.
 */

public class KeyboardUtil {

    //获取焦点并打开键盘
    public static void showKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 2);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();
        // The cursor goes at the trimmed length, so for "ab  " it lands after "b", before the
        // trailing spaces.
        editText.setSelection(editText.getText().toString().trim().length());
    }

    //失去焦点并且禁止软件盘
    public static void hideKeyboard(EditText editText, Context context) {
        // With focus disabled, the field cannot take focus again until showKeyboard makes it
        // focusable.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
