/*
 * A compound view showing an optional label followed by content split over two text views: the
 * first line holds as many characters as fit beside the label, the second holds the rest.
 * setContent shows or hides the label and content, then waits for layout callbacks to learn the
 * widths of the label and of the whole view. Once both are known, fillTextView measures prefixes
 * via findFittingLength and hands the remainder to the second view. The widths live in fields
 * shared between the two listeners.
 */
package com.garrolia.dkw.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.AppResources;
import com.garrolia.dkw.util.TextViewUtils;

/**
 * 带标识的textView
 */
public class HaveLableTextView extends RelativeLayout {

    private Context context;
    private TextView labelView, contentOneView, contentTwoView;
    private int contentColor,labelColor;
    private float contentSize,labelSize;
    private String contentText,labelText;
    private int labelWidth, contentWidth;

    public HaveLableTextView(Context context) {
        super(context);
        initViews(context);
    }

    public HaveLableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index within the HaveLableTextView styleable; the defaults 14 and
        // 11 are raw pixel values, since getDimension returns its default unchanged.
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleables.HaveLableTextView);
        contentText = array.getString(4);
        contentColor = array.getColor(3, getResources().getColor(R.color.color_323232));
        contentSize = array.getDimension(5, 14.0F);
        labelText = array.getString(1);
        labelColor = array.getColor(0, getResources().getColor(R.color.blue));
        labelSize = array.getDimension(2, 11.0F);
        array.recycle();
        initViews(context);
    }

    public HaveLableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflates into this layout, so the child views are found on this view directly.
        View.inflate(context, R.layout.addtag_textview_view, this);
        labelView = (TextView) findViewById(R.id.text_lable);
        // The label always uses 11sp here.
        labelView.setTextSize(11.0F);
        contentOneView = (TextView) findViewById(R.id.text_context_one);
        contentTwoView = (TextView) findViewById(R.id.text_context_two);
        // Applies the configured content size (in pixels, as read from attributes).
        contentOneView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        contentTwoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        contentOneView.setTextColor(contentColor);
        contentTwoView.setTextColor(contentColor);
    }

    /**
     * findFittingLength leaves the fitting prefix in textView, and the remainder after it goes to
     * contentTwoView. With "abcdef" and 3 fitting characters, the second view shows "def".
     */
    private void fillTextView(TextView textView, String content, int with) {
        int length = findFittingLength(textView, content, with);
        contentTwoView.setText(content.substring(length));
        // The second line stays visible only if the remainder has non-whitespace text; when
        // everything fits, the remainder is empty and the view is hidden.
        if (contentTwoView.getText().toString().trim().length() > 0) {
            contentTwoView.setVisibility(VISIBLE);
        } else {
            contentTwoView.setVisibility(GONE);
        }
    }

    // 逐字测量，返回第一行显示的字符数，其余部分由第二行显示
    public int findFittingLength(TextView textView, String content, int with) {
        // Grows the prefix one character at a time and stops at the first prefix wider than the
        // limit. With content "abcdef", if "abcd" is too wide, i is 3 and "abc" is shown. If
        // everything fits, len is returned.
        int len = content.length();
        int i = 0;
        for (i = 0; i < len; i++) {
            textView.setText(content.substring(0, i + 1));
            textView.measure(0, i);
            if (textView.getMeasuredWidth() > with) {
                textView.setText(content.substring(0, i));
                break;
            }
        }
        // For empty content the loop never runs, 0 is returned and the text view is left
        // unchanged.
        return i;
    }

    public void setContent(final String content, String label, String cheackStyle) {
        // Reset so the new content waits for fresh measurements rather than reusing widths from an
        // earlier call.
        labelWidth = 0;
        contentWidth = 0;
        // A hidden label contributes zero width to the split below.
        if (TextUtils.isEmpty(label)) {
            labelView.setVisibility(GONE);
        } else {
                labelView.setVisibility(VISIBLE);
                TextViewUtils.applyLabelStyle(context, labelView,cheackStyle,label);
        }

        if (TextUtils.isEmpty(content)) {
            contentTwoView.setVisibility(GONE);
            contentOneView.setVisibility(GONE);
        } else {
            contentTwoView.setVisibility(VISIBLE);
            contentOneView.setVisibility(VISIBLE);
            // Both widths come from layout callbacks that may fire in either order. Each listener
            // removes itself after one call, and whichever runs second does the split, once both
            // widths are non-zero (the label width may be zero when the label is hidden).
            labelView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on first call so each setContent registers exactly one label
                    // measurement.
                    labelView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    labelWidth = labelView.getWidth();
                    if (contentWidth != 0) {
                        // The width left for the first line is the whole view's width minus the
                        // label's, e.g. 300 - 60 = 240 pixels.
                        fillTextView(contentOneView, content, contentWidth - labelWidth);
                    }
                }
            });
            this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    HaveLableTextView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    contentWidth = HaveLableTextView.this.getWidth();
                    // When the label is GONE its width stays 0, so waiting for a non-zero label
                    // width would never finish; checking its visibility lets the split go ahead.
                    if (labelWidth != 0 || labelView.getVisibility() == GONE) {
                        fillTextView(contentOneView, content, contentWidth - labelWidth);
                    }
                }
            });
        }
    }

}
