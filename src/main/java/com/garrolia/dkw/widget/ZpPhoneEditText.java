package com.garrolia.dkw.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

/**
 * Phone number field with digit groups; reports whether all 11 digits are in.
 */
public class ZpPhoneEditText extends ContentWithSpaceEditText {
    private static final int PHONE_LENGTH = 11;

    public interface OnInputFinishListener {
        void onInputFinish(boolean finish);
    }

    public ZpPhoneEditText(Context context) {
        super(context);
    }

    public ZpPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPhoneText() {
        return getTextWithoutSpace();
    }

    public void setInputFinishCallback(final OnInputFinishListener listener) {
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                listener.onInputFinish(getPhoneText().length() == PHONE_LENGTH);
            }
        });
        listener.onInputFinish(getPhoneText().length() == PHONE_LENGTH);
    }
}
