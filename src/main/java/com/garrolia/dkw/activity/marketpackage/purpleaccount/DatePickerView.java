/*
 * Custom view that draws a vertical wheel of strings: the selected one is centered and largest,
 * and its neighbours shrink and fade with their distance from the middle. Touch moves add up in
 * scrollOffset. Each time the offset passes half an item spacing, the selection steps by one, by
 * rotating the list in loop mode or by moving selectedIndex otherwise. On release a Timer sends a
 * tick every 10 ms to the handler, which walks the offset back to zero on the thread that created
 * the view and then reports the centered string to OnSelectListener. Nothing is drawn until
 * onMeasure has set the sizes that drawing and spacing depend on.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.duofan.hbg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View
{
    /**
     * When true, scrolling rotates items so the selected index stays fixed and the ends wrap; when
     * false, selectedIndex moves instead and stops at the first item.
     */
    private boolean isLoop = true;
    /**
     * Text sizes for a centered item and a far one; onMeasure overwrites both. minTextSize times
     * 2.8 is also the spacing between item centers.
     */
    private float maxTextSize = 80;
    private float minTextSize = 40;
    /**
     * Alpha range, mapped the same way as text size: 255 at the center, 120 at a quarter of the
     * view height or further.
     */
    private float maxAlpha = 255;
    private float minAlpha = 120;
    /**
     * Pixel shift of the whole wheel from its rest position, positive downward. Dragging keeps it
     * within about half a spacing, and the settle ticks bring it back to zero.
     */
    private float scrollOffset = 0.0f;
    private Paint selectedPaint;
    private Paint unselectedPaint;
    /**
     * Timer and task that drive the settle animation; both are cancelled and nulled when the view
     * detaches.
     */
    private Timer timer;
    private TickTask scrollTask;
    /**
     * Index in items of the string drawn at the center.
     */
    private int selectedIndex;
    private int viewHeight;
    private int viewWidth;
    private boolean isMeasured = false;
    private boolean canScroll = true;
    private float lastTouchY;
    private OnSelectListener onSelectListener;
    private List<String> items;

    private Context context;

    public DatePickerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Stored before initPaints runs, because the paints read their colors through this
        // context.
        this.context = context;
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Example: a 700 px tall view gives maxTextSize 100 and minTextSize about 45.5, so item
        // centers sit about 127 px apart.
        maxTextSize = viewHeight / 7.0f;
        minTextSize = maxTextSize / 2.2f;
        isMeasured = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (isMeasured) {
            drawItems(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops queued tick messages so none of them changes the offset or calls the listener
        // after detach; startSmoothScroll creates a new Timer if the view is used again.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                startSmoothScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the finger's movement since the last event; moving the finger down makes
                // the offset positive.
                scrollOffset += (event.getY() - lastTouchY);
                // Past half a spacing downward, the item above becomes selected. Example with
                // spacing 127: an offset of 70 steps the selection and becomes -57, which draws
                // the new selected item exactly where it already was, so the picture does not
                // jump.
                if (scrollOffset > (minTextSize * 2.8f) / 2.0f) {
                    if (!isLoop) {
                        // Without looping the first item is a hard stop: the offset keeps growing,
                        // but the selection does not change.
                        if (selectedIndex == 0) {
                            lastTouchY = event.getY();
                            invalidate();
                            break;
                        } else {
                            selectedIndex--;
                        }
                    }
                    shiftDown();
                    scrollOffset -= minTextSize * 2.8f;
                } else if (scrollOffset < (minTextSize * -2.8f) / 2.0f) {
                    // The last position stops upward steps the same way, in either mode.
                    if (selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!isLoop) {
                        selectedIndex++;
                    }
                    shiftUp();
                    scrollOffset += minTextSize * 2.8f;
                }
                lastTouchY = event.getY();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // With scrolling disabled, returning false here means onTouchEvent never sees the gesture.
        if (canScroll) {
            return super.dispatchTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * Returns 1 - (distance/range)^2, clamped at 0, as the weight between min and max size and
     * alpha; the sign of distance does not matter. With range 175: distance 0 gives 1, distance
     * 127 gives about 0.47, and 175 or more gives 0.
     */
    private float computeScale(float range, float distance)
    {
        float _scale = (float) (1 - Math.pow(distance / range, 2));
        return _scale < 0 ? 0 : _scale;
    }

    private void notifySelected()
    {
        if (onSelectListener != null) {
            // Requires selectedIndex to be a valid position in items.
            onSelectListener.onSelected(items.get(selectedIndex));
        }
    }

    private void drawItems(Canvas canvas)
    {
        // Scale & Alpha
        float scale = computeScale(viewHeight / 4.0f, scrollOffset);
        float size = scale * (maxTextSize - minTextSize) + minTextSize;
        selectedPaint.setTextSize(size);
        selectedPaint.setAlpha((int) (scale * (maxAlpha - minAlpha) + minAlpha));

        float x = (float) (viewWidth / 2.0);
        // The baseline is moved by half the sum of the font's top and bottom so the glyphs are
        // vertically centered on the half height plus the offset.
        float y = (float) ((float) (viewHeight
            / 2.0 + scrollOffset) - (selectedPaint.getFontMetricsInt().bottom / 2.0 + selectedPaint
            .getFontMetricsInt().top / 2.0));
        // Item
        if (items.size() > 0) {
            canvas.drawText(items.get(selectedIndex), x, y, selectedPaint);
        }
        // Neighbours above are drawn with sign -1 and those below with sign 1, out to both ends of
        // the list.
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int rawOffset, int sign)
    {
        // Distance from the center line in pixels. The resulting y is the center plus
        // sign*rawOffset spacings plus scrollOffset, so every item moves with the drag.
        float distance = minTextSize * 2.8f * rawOffset + sign * scrollOffset;
        float scale = computeScale(viewHeight / 4.0f, distance);
        float size = scale * (maxTextSize - minTextSize) + minTextSize;
        unselectedPaint.setTextSize(size);
        unselectedPaint.setAlpha((int) (scale * (maxAlpha - minAlpha) + minAlpha));
        // Item
        float y = (float) ((float) (viewHeight / 2.0 + sign * distance) - (unselectedPaint
            .getFontMetricsInt().bottom / 2.0 + unselectedPaint.getFontMetricsInt().top / 2.0));
        canvas.drawText(items.get(selectedIndex + sign * rawOffset), (float) (viewWidth / 2.0), y,
            unselectedPaint);
    }

    private void handleTouchDown(MotionEvent event)
    {
        // A touch stops any settle in progress, so the wheel is held at its current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    /**
     * Loop mode only: moves the first string to the end so the one after the selected index slides
     * into it. This changes the list passed to setData in place.
     */
    private void shiftUp()
    {
        if (isLoop) {
            String string = items.get(0);
            items.remove(0);
            items.add(string);
        }
    }

    /**
     * Loop mode only: the reverse of shiftUp, moving the last string to the front.
     */
    private void shiftDown()
    {
        // 循环模式下，需要额外处理
        if (isLoop) {
            String string = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, string);
        }
    }

    private void initPaints()
    {
        // Also creates the timer and an empty list, so the view can draw and settle before setData
        // is called.
        timer = new Timer();
        items = new ArrayList<>();
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.color_4c74ff));

        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setTextAlign(Paint.Align.CENTER);
        unselectedPaint.setColor(ContextCompat.getColor(context, R.color.grey));
    }

    private void startSmoothScroll()
    {
        // A release with no offset left needs no animation and does not notify the listener.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer == null) {
            timer = new Timer();
        }
        scrollTask = new TickTask(handler);
        // Ticks start at once and repeat every 10 ms on the timer's background thread. TickTask
        // only posts a message, so the view itself is changed on the handler's thread.
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * Each tick moves the offset 10 px toward zero. Example: 37 goes to 27, 17 and 7; below 10 it
     * snaps to 0, the task is cancelled and the listener is told, about 40 ms in all.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (Math.abs(scrollOffset) < 10) {
                scrollOffset = 0;
                // Messages already queued after the cancel find scrollTask null, so the listener
                // is notified once per settle.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate();
        }
    };

    public void setCanScroll(boolean canScroll)
    {
        this.canScroll = canScroll;
    }

    public void setData(List<String> data)
    {
        // Keeps the caller's list itself, not a copy, and loop-mode scrolling rotates that same
        // list. The starting selection is a quarter of the way in, e.g. index 3 of 12.
        items = data;
        selectedIndex = data.size() / 4;
        invalidate();
    }

    public void setIsLoop(boolean isLoop)
    {
        this.isLoop = isLoop;
    }

    public void setOnSelectListener(OnSelectListener listener)
    {
        onSelectListener = listener;
    }

    /**
     * In loop mode the list is rotated until the chosen string sits at index size/2, leaving room
     * on both sides. Example with 10 items and index 8: distance is -3, so three shiftUp calls
     * move it to index 5; index 2 instead takes three shiftDown calls. Without looping only the
     * index is set, and the listener is never called here.
     */
    public void setSelected(int index)
    {
        selectedIndex = index;
        if (isLoop) {
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    shiftUp();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    shiftDown();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    public void setSelected(String num)
    {
        // Selects the first equal string; with no match nothing changes.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(num)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * Timer task that hands each tick to the handler as an empty message.
     */
    class TickTask extends TimerTask
    {
        Handler handler;

        public TickTask(Handler handler)
        {
            super();
            this.handler = handler;
        }

        @Override
        public void run()
        {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /**
     * Receives the centered string after a settle finishes.
     */
    public interface OnSelectListener
    {
        void onSelected(String selectedItem);
    }
}
