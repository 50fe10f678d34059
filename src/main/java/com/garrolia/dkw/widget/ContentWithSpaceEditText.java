/*
 * An EditText that keeps its text split into space-separated groups, with the pattern chosen by
 * contentType (0, 1 or 2), read from a styled attribute or set in code. After each edit the
 * watcher strips all spaces, re-inserts them where isSpaceNeeded says, writes the result back and
 * places the cursor. getTextWithoutSpace returns the value with no spaces. applyFilters sets a
 * length cap that counts spaces and, for types 0 and 1, a numeric keyboard.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class ContentWithSpaceEditText extends AppCompatEditText {
    private int contentType;
    private TextWatcher spaceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) {
                return;
            }
            // insertCharacter means the edit ended before the end of the text. insertWithoutSpace
            // means text was added at the end and the new length falls on a space position; for
            // example, type 0 reformats when the fourth digit is typed, since isSpaceNeeded(4) is
            // true.
            int newEnd = start + count;
            boolean insertCharacter = newEnd < s.length();
            boolean insertWithoutSpace =
                    !insertCharacter && ContentWithSpaceEditText.this.isSpaceNeeded(s.length());
            if (!(insertCharacter || insertWithoutSpace)) {
                return;
            }
            // Rebuilding from a space-free copy drops any user-typed or misplaced spaces, so the
            // layout depends only on the character count. i + 2 + spaceCount is the 1-based length
            // the text would reach if a space were appended now. For type 0, "1234" becomes "123
            // 4" and 11 digits become "123 4567 8901"; type 1 groups by 4; type 2 gives 6, then
            // groups of 4.
            String newString = s.toString().replace(" ", "");
            StringBuilder stringBuilder = new StringBuilder();
            int spaceCount = 0;
            for (int i = 0; i < newString.length(); i++) {
                stringBuilder.append(newString.substring(i, i + 1));
                if (ContentWithSpaceEditText.this.isSpaceNeeded(i + 2 + spaceCount)) {
                    stringBuilder.append(" ");
                    spaceCount++;
                }
            }
            // Removing the watcher around setText stops the rewrite from re-entering this method;
            // it is added back at the end.
            ContentWithSpaceEditText.this.removeTextChangedListener(this);
            ContentWithSpaceEditText.this.setText(stringBuilder);
            // For mid-text edits of at most one character, the cursor stays beside the edited spot
            // and steps over a space inserted there; appends and multi-character pastes move it to
            // the end. Example for type 1: typing 9 after "12" in "1234 5678" rebuilds "1293 4567
            // 8", and isSpaceNeeded(3) is false, so the cursor goes to 3, just after the 9.
            if (insertCharacter && count <= 1) {
                if (!insertCharacter) {
                } else if (count == 0) {
                    if (!ContentWithSpaceEditText.this.isSpaceNeeded(start - before + 1)) {
                        ContentWithSpaceEditText.this.setSelection(
                                start - before + 1 > stringBuilder.length() ? stringBuilder.length()
                                        : start - before + 1);
                    } else {
                        ContentWithSpaceEditText.this.setSelection(start - before <= 0 ? 0 : start - before);
                    }
                } else {
                    if (ContentWithSpaceEditText.this.isSpaceNeeded(start - before + count)) {
                        ContentWithSpaceEditText.this.setSelection(start - before + count + 1 >= stringBuilder.length() ?
                                stringBuilder.length() : start - before + count + 1);
                    } else {
                        ContentWithSpaceEditText.this.setSelection(start - before + count);
                    }
                }
            } else {
                ContentWithSpaceEditText.this.setSelection(ContentWithSpaceEditText.this.getText().length());
            }
            ContentWithSpaceEditText.this.addTextChangedListener(this);
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    public ContentWithSpaceEditText(Context context) {
        this(context, null);
    }
    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }
    public ContentWithSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }
    /**
     * The caps are 13 characters for type 0, 31 for type 1 and 21 for type 2, spaces included.
     * Type 2 keeps the layout's input type, and any other value changes neither filters nor input
     * type.
     */
    private void applyFilters() {
        InputFilter[] inputFilters = null;
        if (contentType == 0) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
            inputFilters = new InputFilter[]{new InputFilter.LengthFilter(13)};
        } else if (contentType == 1) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
            inputFilters = new InputFilter[]{new InputFilter.LengthFilter(31)};
        } else if (contentType == 2) {
            inputFilters = new InputFilter[]{new InputFilter.LengthFilter(21)};
        }
        if (inputFilters != null) {
            setFilters(inputFilters);
        }
    }
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray styleables = context.obtainStyledAttributes(attrs,
                com.garrolia.dkw.AppResources.Styleables.ContentWithSpaceEditText, 0, 0);
        // When the attribute is absent, contentType defaults to 0.
        contentType = styleables.getInt(0, 0);
        styleables.recycle();
        applyFilters();
        setSingleLine();
        addTextChangedListener(spaceWatcher);
    }
    private boolean isSpaceNeeded(int index) {
        if (contentType == 0) {
            return isSpaceAtGroupFour(index);
        } else if (contentType == 1) {
            return isSpaceAtGroupFive(index);
        } else if (contentType == 2) {
            return isSpaceAtOffsetTwo(index);
        }
        return false;
    }
    private boolean isSpaceAtGroupFour(int index) {
        if (index < 4) {
            return false;
        } else if (index == 4) {
            return true;
        } else {
            return (index + 1) % 5 == 0;
        }
    }
    private boolean isSpaceAtGroupFive(int index) {
        return index % 5 == 0;
    }
    private boolean isSpaceAtOffsetTwo(int index) {
        if (index <= 6) {
            return false;
        } else if (index == 7) {
            return true;
        } else {
            return (index - 2) % 5 == 0;
        }
    }
    public String getTextWithoutSpace() {
        return super.getText().toString().replace(" ", "");
    }
    /**
     * This updates filters and input type but does not regroup existing text; the new pattern
     * applies from the next edit.
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
        applyFilters();
    }
}
