/*
 * An EditText that shows a clear icon at its right edge only while it is focused and holds text,
 * and empties the text when a touch is released over that icon. init picks the icon and registers
 * the view as its own focus and text listener. onFocusChange and onTextChanged then toggle the
 * icon through setClearIconVisible, and onTouchEvent detects taps on it.
 */
package com.app.commonlibrary.views.clearedittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.app.commonlibrary.R;

/**
 * 自定义删除的编辑框
 *
 */
public class ClearEditText extends EditText implements TextWatcher,
        View.OnFocusChangeListener {

    /**
     * 删除按钮的引用
     */
    private Drawable clearIcon;

    /**
     * 控件是否有焦点
     */
    private boolean focused;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs after super so that a right drawable set in XML is already in place and can be
        // reused as the icon.
        init();
    }

    /**
     * 左右晃动的动画
     *
     * @param counts 1秒钟晃动多少下
     */
    public static Animation createShakeAnimation(int counts) {
        // Offsets x from 0 to 10 px; CycleInterpolator repeats a sine wave counts times over 1000
        // ms, so counts 5 gives five swings either side in one second.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    private void init() {
        // 获取删除按钮的图片资源
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.delete_selector);
        }
        // setCompoundDrawables draws with the bounds already on the drawable, so they must be set
        // here or the icon has no size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // 设置焦点改变的事件的监听器
        setOnFocusChangeListener(this);
        // 设置文字改变的监听事件
        addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * 焦点改变事件
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        // Losing focus always hides the icon; gaining focus shows it only when there is text.
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while unfocused leaves the icon hidden.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    /**
     * 处理输入框的触摸事件
     *
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                // Hit area runs horizontally from the start of the right padding, which includes
                // the icon, to the inner edge of the plain padding. For example, with width 300,
                // total right padding 60 and padding 10, x must lie between 240 and 290. The y
                // position is not checked.
                boolean touchable = event.getX() > (getWidth()
                        - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    // This triggers onTextChanged, which hides the icon again while focused.
                    setText("");
                }
            }
        }
        // The event still goes to EditText so cursor and focus handling work as usual.
        return super.onTouchEvent(event);
    }

    /**
     * 设置删除按钮可见或者不可见
     */
    protected void setClearIconVisible(boolean show) {
        Drawable right = show ? clearIcon : null;
        // Only the right slot changes; the other three drawables are passed back unchanged.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 添加晃动动画效果的输入框
     */
    public void setShakeAnimation() {
        // setAnimation only attaches the animation; it plays when the view is next drawn rather
        // than starting immediately like startAnimation.
        setAnimation(createShakeAnimation(5));
    }
}
