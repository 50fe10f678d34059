/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it is focused and
 * holds text, and empties itself when a touch ends over that icon. The view registers itself as
 * its own touch, focus and text listener. The public touch and focus setters only store an outside
 * listener, which the view's own handlers call after doing their work.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.duofan.hbg.R;

public class ClearAbleEditText extends EditText implements TextWatcher,
        View.OnFocusChangeListener, View.OnTouchListener {
    private Drawable clearIcon;
    private OnClearListener clearListener;
    private OnTouchListener touchListener;
    private OnFocusChangeListener focusListener;

    public ClearAbleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ClearAbleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearAbleEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Index 2 is the right-hand drawable. An icon given in XML is reused; otherwise the
        // default resource is loaded.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null)
            clearIcon = getResources().getDrawable(R.drawable.delete);
        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds must be
        // set here or the icon would not show.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // The super setters are needed here because the overrides below only store outside
        // listeners.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The icon shows only while focused and non-empty; losing focus always hides it.
        setClearIconVisible(hasFocus ? !TextUtils.isEmpty(getText()) : false);
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changes made while unfocused, such as setText from code, leave the icon as it is.
        if (isFocused())
            setClearIconVisible(!TextUtils.isEmpty(s));
        super.onTextChanged(s, start, before, count);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean res = false;
        // Checking the right slot rather than clearIcon means taps count as clears only while the
        // icon is visible. The hit zone is the icon's width, measured inward from the right
        // padding.
        Drawable x = getCompoundDrawables()[2];
        if (x != null
                && event.getX() > (getWidth() - getPaddingRight() - clearIcon
                .getIntrinsicWidth())) {
            // Only ACTION_UP clears, but every event in the zone is consumed, so the outside touch
            // listener never sees it.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
                if (clearListener != null)
                    clearListener.onClear();
            }
            res = true;
        } else if (touchListener != null) {
            res = touchListener.onTouch(v, event);
        }
        return res;
    }

    /**
     * Only the right slot changes; the left, top and bottom drawables are passed back unchanged.
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable x = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], x,
                getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface OnClearListener {
        void onClear();
    }

    public void setListener(OnClearListener listener) {
        clearListener = listener;
    }

    /**
     * 只保存外部监听，自身仍作为实际的焦点监听
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusListener = l;
    }

    /**
     * The stored listener receives only touches outside the clear icon's zone.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        touchListener = l;
    }
}
