package com.garrolia.dkw.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The emoji-refusing EditText used for question and feedback input.
 */
public class NoContainsEmojiEditText extends FinalContainsEmojiEditText {

    public NoContainsEmojiEditText(Context context) {
        super(context);
    }

    public NoContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
