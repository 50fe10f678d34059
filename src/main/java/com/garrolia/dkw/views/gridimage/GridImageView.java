/*
 * An ImageView that, once setMoreNum gets a positive count, tints itself and draws "+ n" in
 * centered white text over its image. It also drops its drawable when it is detached from the
 * window.
 */
package com.garrolia.dkw.views.gridimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.duofan.hbg.R;

@SuppressLint("AppCompatCustomView")
public class GridImageView extends ImageView {

    private int moreNum = 0;
    private TextPaint textPaint;
    private String moreText = "";

    public GridImageView(Context context) {
        super(context);
        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dimen_28sp));
        textPaint.setColor(getResources().getColor(R.color.color_white));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the drawable on detach releases the image reference; if the view is reattached
        // it stays empty until an image is set again.
        setImageDrawable(null);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景，与文字信息
        if (moreNum > 0) {
            canvas.drawColor(getResources().getColor(R.color.color_black_trans_20));
            // The baseline sits half the text's ascent-plus-descent below the centre; with height
            // 200, ascent -30 and descent 8 it gives 100 - (-22)/2 = 111.
            float textY = getHeight() / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(moreText, getWidth() / 2, textY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    public void setMoreNum(int moreNum) {
        this.moreNum = moreNum;
        // Zero or a negative count hides the overlay, though the text is still updated; invalidate
        // forces a redraw so the change shows at once.
        moreText = "+ " + moreNum;
        invalidate();
    }
}
