package com.garrolia.dkw.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * Code boxes of CaptchaInputView that report whether every box is filled and hand over the code
 * once it is.
 */
public class VerificationCodeInput extends CaptchaInputView {

    public interface OnCompleteListener {
        void onComplete(String content);

        void onValidChanged(boolean valid);
    }

    public VerificationCodeInput(Context context) {
        super(context);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompleteListener(final OnCompleteListener listener) {
        setOnInputCompleteListener(new OnInputCompleteListener() {
            @Override
            public void onInputComplete(String captcha) {
                boolean valid = captcha.length() == getCodeLength();
                listener.onValidChanged(valid);
                if (valid) {
                    listener.onComplete(captcha);
                }
            }
        });
    }

    private int getCodeLength() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return 4;
    }
}
