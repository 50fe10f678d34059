/*
 * An EditText that attaches one TextWatcher in every constructor. Before each change, unless
 * skipNextChange is set, the watcher records the cursor end and the full text as they were.
 * onTextChanged resets skipNextChange when it finds it set, and returns when characters were
 * removed; afterTextChanged does nothing.
 */
package com.garrolia.dkw.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class ContainsEmojiEditText extends EditText {

    private String previousText;
    private int savedSelection;
    private Context context;
    /**
     * A one-shot flag: it suppresses the snapshot in beforeTextChanged and is cleared in
     * onTextChanged, so exactly one change is skipped.
     */
    private boolean skipNextChange;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        initWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initWatcher();
    }

    private void initWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (skipNextChange) {
                    return;
                }
                // The snapshot is taken before the edit is applied, so previousText and
                // savedSelection describe the text and cursor as they were.
                savedSelection = getSelectionEnd();
                previousText = charSequence.toString();
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (skipNextChange) {
                    skipNextChange = false;
                    return;
                }
                // 有字符被删除时不处理
                if (before != 0) {
                    return;
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

}
