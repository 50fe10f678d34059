/*
 * An image view whose measured size follows its height. The height from the spec is capped, and
 * the width is set to that height times a width/height ratio read from the view's attributes.
 */
package com.garrolia.dkw.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.commonlibrary.utils.ClickUtil;
import com.garrolia.dkw.AppResources;

/**
 * 长宽比即 宽/高，
 * 在ImageView显示的时候，只要给定一个固定的最大高度，而不用给定高度，比例就可以实现自适应了，
 */
@SuppressLint("AppCompatCustomView")
public class RatioImageView extends ImageView {

    private Context context;
    private float ratio;
    /**
     * Height caps set from ClickUtil.dpToPx of 200 and 150.
     */
    private int maxHeight, maxHeightWide;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        maxHeight = ClickUtil.dpToPx(this.context, 200);
        maxHeightWide = ClickUtil.dpToPx(this.context, 150);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleables.RatioImageView);
        // Index 0 of the styleable array; a missing attribute leaves the ratio at 0, which
        // measures to zero width.
        ratio = typedArray.getFloat(0, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        //宽高比大于1时最大高度为150dp，否则为200dp，宽度等于高度*宽高比
        int mHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (ratio > 1) {
            if (mHeight > maxHeightWide) {
                mHeight = maxHeightWide;
            }
        } else {
            if (mHeight > maxHeight) {
                mHeight = maxHeight;
            }
        }
        // The width spec is ignored and the width is rounded to the nearest pixel; for example,
        // with a 300 px cap and a ratio of 1.5 the view measures 450 by 300 px.
        int mWidth = Math.round(mHeight * ratio);
        setMeasuredDimension(mWidth,mHeight);
    }

    public void setRatio(float ratio) {
        // Takes effect at the next measure pass; nothing here requests a new layout.
        this.ratio = ratio;
    }
}
