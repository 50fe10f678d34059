/*
 * A TextView that runs a restartable countdown from 60 seconds. Both start methods reset the
 * count, disable the view, show the formatted message and post the first tick to one of two
 * handlers one second later. Each tick decrements the count, updates the text and reposts itself
 * until the count reaches 0, then re-enables the view with resendText. Detaching removes pending
 * ticks and remembers which handler had one; reattaching resumes that handler one second later.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

import com.duofan.hbg.R;

public class CountDownTextView extends AppCompatTextView {
    /**
     * Seconds remaining. Both start methods reset it to 60; setCount changes it without posting a
     * tick.
     */
    private int countdownSeconds = 60;
    private String textFormat = "重新获取(%s)";
    private String resendText = "重新发送";
    private Handler fixedColorHandler;
    private int fixedWidth;
    /**
     * This is a colour resource id, not a colour value, because colorTickHandler resolves it with
     * getColor when the countdown ends. setColor must therefore be given a resource id.
     */
    private int color = R.color.color_356BFE;
    private Handler colorTickHandler;
    private Handler pausedHandler;

    public CountDownTextView(Context context) {
        super(context);
        initHandlers();

        setText("获取验证码");
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandlers();

        setText("获取验证码");
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandlers();

        setText("获取验证码");
    }

    private void initHandlers() {
        // Created without a Looper argument, so it is bound to the constructing thread's looper
        // and must be built on a thread that has one.
        fixedColorHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A count already at 0 ends the chain, because nothing is reposted.
                if (countdownSeconds <= 0) {
                    return;
                }
                countdownSeconds--;
                String message = getContext().getString(R.string.new_login_count_down_message, countdownSeconds);
                setText(Html.fromHtml(message));
                // The message is replaced by resendText at once on the tick that reaches 0.
                // Starting from 60, that is the sixtieth tick, about 60 seconds in.
                if (countdownSeconds <= 0 && !isEnabled()) {
                    setEnabled(true);
                    setTextColor(getResources().getColor(R.color.white));
                    setText(resendText);
                    fixedColorHandler.removeMessages(0);
                } else {
                    fixedColorHandler.sendMessageDelayed(fixedColorHandler.obtainMessage(0), 1000);
                }
            }
        };

        // Same tick loop as fixedColorHandler, except the final text colour comes from the color
        // field.
        colorTickHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (countdownSeconds <= 0) {
                    return;
                }
                countdownSeconds--;
                String message = getContext().getString(R.string.new_login_count_down_message, countdownSeconds);
                setText(Html.fromHtml(message));
                if (countdownSeconds <= 0 && !isEnabled()) {
                    setEnabled(true);
                    setTextColor(getResources().getColor(color));
                    setText(resendText);
                    colorTickHandler.removeMessages(0);
                } else {
                    colorTickHandler.sendMessageDelayed(colorTickHandler.obtainMessage(0), 1000);
                }
            }
        };
    }

    /**
     * The text is white during the countdown and after it ends; this method drives
     * fixedColorHandler.
     */
    public void startCountDown() {
        countdownSeconds = 60;
        setEnabled(false);

        String message = getContext().getString(R.string.new_login_count_down_message, countdownSeconds);
        setText(Html.fromHtml(message));
        setTextColor(getResources().getColor(R.color.white));
        fixedColorHandler.sendMessageDelayed(fixedColorHandler.obtainMessage(0), 1000);
    }

    /**
     * The text is grey during the countdown and ends in the colour set by setColor; this method
     * drives colorTickHandler.
     */
    public void startCountDownGray() {
        countdownSeconds = 60;
        setEnabled(false);

        String message = getContext().getString(R.string.new_login_count_down_message, countdownSeconds);
        setText(Html.fromHtml(message));
        setTextColor(getResources().getColor(R.color.color_666666));
        colorTickHandler.sendMessageDelayed(colorTickHandler.obtainMessage(0), 1000);
    }

    /**
     * Neither starts nor stops ticking; a running countdown simply continues from the new value.
     */
    public void setCount(final int countdownSeconds) {
        this.countdownSeconds = countdownSeconds;
    }

    public void setFormat(String textFormat) {
        this.textFormat = textFormat;
    }

    public int getCount() {
        return countdownSeconds;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pausedHandler != null) {
            // pausedHandler is cleared after one resume, so a later attach posts nothing.
            pausedHandler.sendMessageDelayed(pausedHandler.obtainMessage(0), 1000);
            pausedHandler = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The check must come before removeMessages, which erases the sign of which countdown was
        // running. Only one handler is remembered, and fixedColorHandler is checked first.
        if (fixedColorHandler.hasMessages(0)) {
            pausedHandler = fixedColorHandler;
        } else if (colorTickHandler.hasMessages(0)) {
            pausedHandler = colorTickHandler;
        }
        fixedColorHandler.removeMessages(0);
        colorTickHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive fixedWidth forces that exact width; at 0, the parent's width spec is used
        // unchanged.
        super.onMeasure(fixedWidth > 0 ? MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY) : widthMeasureSpec, heightMeasureSpec);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
