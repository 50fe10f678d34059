/*
 * Draws a row of square boxes over a numeric EditText whose own text is painted transparent, with
 * one box per allowed digit and each typed digit centred in its box. The text watcher stores the
 * current text in captcha and calls updateLength, which caches its length and invalidates. onDraw
 * then highlights the box at index captchaLength, the next one to fill, in the theme colour and
 * paints the rest light grey. onMeasure fixes the height to one box plus padding and border, and
 * onDraw spreads any spare width into equal gaps between the boxes.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;

public class CaptchaInputView extends AppCompatEditText {
    /**
     * Sets both the LengthFilter cap and the number of boxes drawn, so changing it changes the
     * layout. onDraw divides by maxLength - 1, so it must stay at least 2.
     */
    private int maxLength = 4;
    /**
     * Cached length of captcha, which is also the index of the box to highlight. Once it reaches
     * maxLength no index matches, so no box is highlighted.
     */
    private int captchaLength;
    /**
     * Side length in pixels of each box: 55dp at runtime, or a fixed 128 px in the layout editor,
     * where the dp helper is not called.
     */
    private int boxSize;
    private RectF boxRect = new RectF();
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;
    /**
     * The live text as last passed to the watcher or setText. It is null until the first change,
     * and updateLength and onDraw both allow for that.
     */
    private CharSequence captcha;
    private OnInputCompleteListener inputCompleteListener;
    /**
     * Reused by onDraw for glyph bounds, so no Rect is created per frame.
     */
    private Rect textBounds;

    public CaptchaInputView(Context context) {
        super(context);
        // Zero padding makes box placement in onDraw start at the view's edge; padding set later
        // still shifts the boxes.
        setPadding(0, 0, 0, 0);
        textBounds = new Rect();
        boxSize = isInEditMode() ? 128 : ClickUtil.dp2px(getContext(), 55.0F);

        borderWidth = isInEditMode() ? 2 : ClickUtil.dp2px(getContext(), 1.0F);
        // Sets the stroke width used to draw the box borders.
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        // TYPE_CLASS_NUMBER brings up the numeric keyboard.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Without a background, only the drawn boxes and digits are visible.
        setBackground(null);

        // Returning true consumes the long click, so the EditText's own long-press handling, which
        // would open text selection, does not run.
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Fully transparent text hides the real EditText text; the digits appear only because
        // onDraw paints them with textPaint.
        setTextColor(0x00000000);
        setCursorVisible(false);
        // Gaining focus re-reads the length and repaints, so the highlighted box matches the
        // current text.
        setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateLength();
                }
            }
        });
        textPaint.setTextSize(isInEditMode() ? 60 :  ClickUtil.dp2px(getContext(), 36.0F));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        // Runs on every change, deletions included, and passes the full current string. Listeners
        // are notified before maxLength digits are present, so they must check the length
        // themselves.
        addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                captcha = s;
                updateLength();
                if (inputCompleteListener != null) {
                    inputCompleteListener.onInputComplete(s.toString());
                }
            }
        });
        // Caps input at maxLength characters, so captcha never has more characters than there are
        // boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Null and empty text both give 0, which highlights the first box.
     */
    private void updateLength() {
        captchaLength = TextUtils.isEmpty(captcha) ? 0 : captcha.length();
        invalidate();
    }

    public CharSequence getCaptcha() {
        return captcha;
    }

    /**
     * Repeats the one-argument constructor's setup; all three constructors must be kept in step
     * when any one changes.
     */
    public CaptchaInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setPadding(0, 0, 0, 0);
        textBounds = new Rect();
        boxSize = isInEditMode() ? 128 : ClickUtil.dp2px(getContext(), 55.0F);

        borderWidth = isInEditMode() ? 2 : ClickUtil.dp2px(getContext(), 1.0F);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setBackground(null);

        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        setTextColor(0x00000000);
        setCursorVisible(false);
        setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateLength();
                }
            }
        });
        textPaint.setTextSize(isInEditMode() ? 60 :  ClickUtil.dp2px(getContext(), 36.0F));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                captcha = s;
                updateLength();
                if (inputCompleteListener != null) {
                    inputCompleteListener.onInputComplete(s.toString());
                }
            }
        });
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public CaptchaInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPadding(0, 0, 0, 0);
        textBounds = new Rect();
        boxSize = isInEditMode() ? 128 : ClickUtil.dp2px(getContext(), 55.0F);

        borderWidth = isInEditMode() ? 2 : ClickUtil.dp2px(getContext(), 1.0F);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setBackground(null);

        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        setTextColor(0x00000000);
        setCursorVisible(false);
        setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateLength();
                }
            }
        });
        textPaint.setTextSize(isInEditMode() ? 60 :  ClickUtil.dp2px(getContext(), 36.0F));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                captcha = s;
                updateLength();
                if (inputCompleteListener != null) {
                    inputCompleteListener.onInputComplete(s.toString());
                }
            }
        });
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 800 px, box 165 px, 4 boxes gives square 660, remaining 140 and
        // separatorSize 140/3 = 46, so boxes start at 0, 211, 422 and 633. A view narrower than
        // the boxes gives negative remaining, so the gaps are 0.
        int square = boxSize * maxLength;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int remaining = getMeasuredWidth() - left - getPaddingRight() - square;
        int separatorSize = remaining > 0 ? remaining / (maxLength - 1) : 0;

        // 边框
        for (int index = 0; index < maxLength; index++) {
            int sideDistance = left + index * (boxSize + separatorSize);
            boxRect.set(sideDistance, top, sideDistance + boxSize, top + boxSize);
            // dp2px of 0 makes every corner radius 0, so the boxes are drawn square.
            int corner = isInEditMode() ? 0 :  ClickUtil.dp2px(getContext(), 0.0F);
            borderPaint.setColor(captchaLength == index ? ContextCompat.getColor(getContext(), R.color.color_main_theme_color) : ContextCompat.getColor(getContext(), R.color.color_ebebeb));
            canvas.drawRoundRect(boxRect, corner, corner, borderPaint);
            if (captcha != null && captcha.length() > 0) {
                if (index < captcha.length()) {
                    String codeChar = String.valueOf(captcha.charAt(index));
                    textPaint.getTextBounds(codeChar, 0,1, textBounds);
                    // The glyph's width is taken as textBounds.right, and the baseline is set at
                    // top + (glyphHeight + boxSize) / 2 to centre the glyph vertically. Example:
                    // box 165 and glyph height 80 give a baseline at top + 122.5.
                    float x = sideDistance * 1f + (boxSize - textBounds.right) * 1f / 2;
                    float y = top * 1f + (textBounds.bottom - textBounds.top + boxSize) * 1f / 2;
                    canvas.drawText(codeChar, x, y, textPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A stroke is centred on the rect edge, so half of it falls below top + boxSize. Adding
        // borderWidth keeps the bottom border inside the measured height.
        int expectHeight = getPaddingTop() + getPaddingBottom() + boxSize + borderWidth;
        setMeasuredDimension(widthMeasureSpec, resolveSize(expectHeight, heightMeasureSpec));
    }

    public void setOnInputCompleteListener(OnInputCompleteListener listener) {
        inputCompleteListener = listener;
    }

    public interface OnInputCompleteListener {
        void onInputComplete(String captcha);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        this.captcha = text;
        invalidate();
    }
}
