/*
 * Shows a countdown to an end time, driven by a main-thread Handler that sends itself message 0
 * once a second. setTimes stores the end time and starts the loop. Each tick recomputes the time
 * left from the clock and either writes H/M/S text into the view or, in day mode, passes a
 * day,hour,minute,second string to the callback. When the end is reached the view hides itself and
 * onFinish runs. Attaching restarts the loop if an end time was set, detaching removes pending
 * ticks, and stop only clears the running flag, so the next tick ends the loop.
 */
package com.garrolia.dkw.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeTextView extends TextView {
    SimpleDateFormat dateFormat = new SimpleDateFormat("HH    mm    ss");
    /**
     * Time left in milliseconds, overwritten from endMillis on every tick.
     */
    long remainingMillis;
    /**
     * 0 means no countdown was ever set; onAttachedToWindow checks this before starting ticks.
     */
    private long endMillis;
    private boolean running = true;
    private boolean showDays;
    private TimeCallback timeCallback;

    public TimeTextView(Context context) {
        super(context);
    }


    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Splits seconds into H, M and S with four spaces between them, e.g. 3725 -> "01    02    05".
     * Values under 3600 never show hours.
     */
    private String formatSeconds(int seconds) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        int min = 0;//分析算秒钟的中间值
        if (seconds < 3600) {
            minute = seconds / 60;
            second = seconds % 60;
        } else {
            hour = seconds / 3600;
            min = seconds % 3600;
            if (min != 0) {
                // A remainder under 60 shows as seconds with 0 minutes.
                if (min >= 60) {
                    minute = min / 60;
                    second = min % 60;
                } else {
                    second = min;
                }
            }
        }
        String gethour = "";
        String getminute = "";
        String getsecond = "";
        // Each part is padded to two digits, but hours of 100 or more print in full, so 360000
        // seconds gives "100    00    00".
        if (hour < 10) {
            gethour = "0" + hour + "    ";
        } else {
            gethour = hour + "    ";
        }
        if (minute < 10) {
            getminute = "0" + minute + "    ";
        } else {
            getminute = minute + "    ";
        }
        if (second < 10) {
            getsecond = "0" + second + "";
        } else {
            getsecond = second + "";
        }
        return gethour + getminute + getsecond;
    }

    @SuppressLint("NewApi")
    private Handler tickHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Each tick shows the current value, then takes away one second and schedules
                    // the next tick a second later. The value is worked out again from the end
                    // time on each tick, so delays do not pile up.
                    if (running) {
                        remainingMillis = endMillis - System.currentTimeMillis();
                        if (remainingMillis > 0) {
                            String formatTime = "";
                            // 按天显示时交给回调，否则直接显示时分秒
                            if (showDays) {
                                formatTime = formatDuration(remainingMillis);
                                if (timeCallback != null) {
                                    timeCallback.onTick(formatTime);
                                }
                            } else {
                                // The division truncates, so 59,999 ms left shows as 59 seconds.
                                formatTime = formatSeconds((int) (remainingMillis / 1000));
                                TimeTextView.this.setText(formatTime);
                            }
                            remainingMillis -= 1000;
                            tickHandler.sendEmptyMessageDelayed(0, 1000);
                        } else {
                            // The flag is cleared and any queued tick is dropped before hiding, so
                            // the loop cannot resume until setTimes sets running again.
                            stop();
                            tickHandler.removeMessages(0);
                            TimeTextView.this.setVisibility(GONE);
                            if (timeCallback != null) {
                                timeCallback.onFinish();
                            }
                        }
                    } else {
                        // A stopped countdown hides itself in H/M/S mode; in day mode the view is
                        // left as it is and onFinish is not called.
                        if (!showDays)
                            TimeTextView.this.setVisibility(GONE);
                    }
                    break;
            }
        }
    };

    private String formatDuration(long remainingMillis) {
        // Example: 90,061,500 ms gives 1 day with 3,661,500 left, then 1 hour, 1 minute and 1
        // second, so the result is "01,01,01,01".
        long day = remainingMillis / (24 * 60 * 60 * 1000);
        remainingMillis = remainingMillis - day * (24 * 60 * 60 * 1000);
        long hour = remainingMillis / (60 * 60 * 1000);
        remainingMillis = remainingMillis - hour * (60 * 60 * 1000);
        long minute = remainingMillis / (60 * 1000);
        long second = (remainingMillis - minute * (60 * 1000)) / 1000;
        remainingMillis = remainingMillis - minute * (60 * 1000) - second
                * 1000;
        String days = day < 10 ? "0" + day : day + "";
        String hours = hour < 10 ? "0" + hour : hour + "";
        String minutes = minute < 10 ? "0" + minute : minute + "";
        String seconds = second < 10 ? "0" + second : second + "";
        String miseconds = remainingMillis < 10 ? "0" + remainingMillis : remainingMillis + "";
        String miseconds1 = remainingMillis < 100 ? "0" + miseconds : miseconds + "";
        String time = days + "," + hours + "," + minutes + "," + seconds + "";
        return time;
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        // The queued tick is not removed; when it runs it sees the flag and ends the loop.
        running = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first keeps two tick chains from running at once if a message was still queued.
        tickHandler.removeMessages(0);
        if (endMillis != 0)
            tickHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the handler would keep ticking on the main looper after the view leaves
        // the window.
        tickHandler.removeMessages(0);
    }

    public void setOnStopListener(TimeCallback onStopListener) {
        this.timeCallback = onStopListener;
    }

    /**
     * 设置时间
     *
     * @param endDate 倒计时结束时间（毫秒）
     * @param isDays  是否按天显示
     */
    @SuppressLint("NewApi")
    public void setTimes(long endDate, boolean isDays) {
        running = true;
        this.showDays = isDays;
        if (showDays)
            dateFormat = new SimpleDateFormat("dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        Date curdate = new Date();
        endMillis = endDate;
        remainingMillis = endDate - curdate.getTime();
        // A time already in the past hides the view at once and calls neither onTick nor onFinish.
        if (remainingMillis > 0) {
            // In day mode visibility is not changed here, because the text goes to the callback
            // instead of this view.
            if (!showDays)
                setVisibility(View.VISIBLE);
            tickHandler.removeMessages(0);
            tickHandler.sendEmptyMessage(0);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * onTick receives only the day-mode string; onFinish runs when a running countdown reaches its
     * end time, in either mode.
     */
    public interface TimeCallback {
        void onTick(String time);

        void onFinish();
    }

}
