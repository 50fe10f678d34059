/*
 * Rejects typed or pasted text that contains characters outside a fixed set of allowed ranges. A
 * watcher records the text before each change; when a change is a pure insert of two or more chars
 * containing a disallowed char, it shows a toast, restores the recorded text and moves the cursor
 * to the end. restoringText marks the watcher's own setText so the callbacks it triggers are
 * skipped and the flag is then reset.
 */
package com.garrolia.dkw.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Toast;

public class FinalContainsEmojiEditText extends AppCompatEditText {

    public FinalContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        installEmojiWatcher();
    }

    public FinalContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        installEmojiWatcher();
    }

    public FinalContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        installEmojiWatcher();
    }

    private Context context;

    /**
     * 标识当前是否正在通过setText恢复输入前的文字
     */
    private boolean restoringText;

    /**
     * 保持了原有的选中的值
     */
    private int selectionEnd;

    /**
     * 改变前的text
     */
    private String textBeforeChange;

    // 添加文字监听,输入Emoji时恢复为输入前的文字
    @SuppressLint("WrongConstant")
    private void installEmojiWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //不在恢复文字时,记录改变前的状态
                if (restoringText == false) {
                    //保存光标的位置
                    selectionEnd = getSelectionEnd();
                    textBeforeChange = (s.toString());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //恢复数据,将这个状态恢复为原始状态,数据恢复完成后将这个状态设置为false
                if (restoringText == false) {
                    //恢复状态为false
                    if (before != 0) {
                        // A non-zero before means text was replaced or removed, which is never
                        // checked.
                        return;
                    }
                    // A character above U+FFFF is stored as two chars, so single-char inputs skip
                    // the check.
                    if (count >= 2) {//表情符号的字符长度最小为2
                        // Uses the start of the change reported by the watcher as the start of
                        // the insert.
                        CharSequence input = s.subSequence(start, start + count);
                        if (containsEmoji(input.toString())) {
                            // Set before setText, whose nested beforeTextChanged skips recording
                            // and whose nested onTextChanged clears the flag again.
                            restoringText = true;
                            Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                            setText(textBeforeChange);
                            CharSequence text = getText();
                            //光标移到文字末尾
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                // Changing the selection does not edit the text, so the watcher is
                                // not called again here.
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    restoringText = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // Scans char by char, so a character above U+FFFF is seen as two surrogates in 0xD800
            // to 0xDFFF, which fail the test and count as emoji.
            if (!isValidChar(codePoint)) {
                //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是非Emoji的有效字符
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isValidChar(char codePoint) {
        // Allowed: NUL, tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to 0xFFFD; for example 'a' passes,
        // while other control chars, surrogates, 0xFFFE and 0xFFFF do not.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }


}
