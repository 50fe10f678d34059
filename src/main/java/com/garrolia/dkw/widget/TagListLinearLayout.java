/*
 * Renders a list of items as a row of TextView tags, with each tag's text supplied by a caller's
 * provider. The constructor reads the styling once from XML attributes, with resource defaults,
 * and stores it in fields. Every later setData call rebuilds all child views from those fields.
 * setData also keeps a copy of the list in items, so children and items match position by
 * position.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppResources;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the item type; the layout turns an item into text only through the provider passed to
 * setData.
 */
public class TagListLinearLayout<T> extends LinearLayout {
    /**
     * A value of 0 or less, which is the attribute default, makes tags wrap their content in
     * width; tagHeight at 0 or less makes them match the parent's height.
     */
    private float tagWidth;
    private float tagHeight;

    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    private int textColor;
    private float textSize;

    private int borderColor;
    private int borderWidth;

    /**
     * Left margin placed before every tag except the first, so n tags get n-1 gaps.
     */
    private float tagSpacing;
    /**
     * When true, the first tag gets one color scheme, the second another and every later tag a
     * third, replacing the default background and text color.
     */
    private boolean useColorBackgrounds;

    public ArrayList<T> items = new ArrayList<>();

    public TagListLinearLayout(Context context) {
        // With no attribute set, readAttributes applies the default dimensions, colors and spacing.
        super(context);
        readAttributes(context, null);
    }

    public TagListLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public TagListLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Replaces both the stored items and all child views; an empty list leaves the layout with no
     * children.
     */
    public void setData(List<T> list, TagTextProvider<T> provider) {
        items.clear();
        items.addAll(list);
        removeAllViews();
        for (int i = 0; i < list.size(); i++)
            addView(createTagView(list, i, provider));
    }

    private TextView createTagView(List<T> list, int position, TagTextProvider<T> provider) {
        TextView v = new TextView(getContext());
        // Width and height fall back to WRAP_CONTENT and MATCH_PARENT when the attribute was 0 or
        // unset; a 24.6px value becomes 24 through the int cast.
        LinearLayout.LayoutParams params = new LayoutParams(tagWidth > 0 ? (int) tagWidth : LayoutParams.WRAP_CONTENT, tagHeight > 0 ? (int) tagHeight : LayoutParams.MATCH_PARENT);
        v.setLayoutParams(params);
        // The params object is already attached to the view, so margins set here still take effect
        // when addView uses the view's own layout params.
        if (position != 0)
            params.setMargins((int) tagSpacing, 0, 0, 0);
        v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        v.setGravity(Gravity.CENTER);
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The default background and color go on first so that the colored-background branch below
        // can overwrite them.
        v.setBackgroundResource(R.drawable.shape_tag_default);
        v.setTextColor(textColor);
        if (useColorBackgrounds) {
            switch (position) {
                case 0:
                    v.setBackgroundResource(R.drawable.shape_ffae7d);
                    v.setTextColor(getContext().getResources().getColor(R.color.color_ffae7d));
                    break;
                case 1:
                    v.setBackgroundResource(R.drawable.shape_7e90ff);
                    v.setTextColor(getContext().getResources().getColor(R.color.color_7e90ff));
                    break;
                default:
                    v.setBackgroundResource(R.drawable.shape_a26adb);
                    v.setTextColor(getContext().getResources().getColor(R.color.color_a26adb));
                    break;
            }
        }
        // With a null provider the tag is still added but shows no text.
        if (provider != null)
            v.setText(provider.getText(list.get(position)));
        return v;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        setHorizontalGravity(HORIZONTAL);
        int white = context.getResources().getColor(R.color.white);
        int border = context.getResources().getColor(R.color.color_33ffffff);
        float textSize = context.getResources().getDimension(R.dimen.dimen_11sp);
        float spacing = context.getResources().getDimension(R.dimen.dimen_7dp);
        float padding = context.getResources().getDimension(R.dimen.dimen_4dp);
        // The indexes below are positions in this styleable array and must match its order; each
        // getter returns its second argument when the attribute is absent, which includes the case
        // where attrs is null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleables.TagListLinearLayout);
        tagWidth = typedArray.getDimension(9, 0);
        tagHeight = typedArray.getDimension(4, 0);
        paddingLeft = (int) typedArray.getDimension(6, padding);
        paddingRight = (int) typedArray.getDimension(7, padding);
        paddingTop = (int) typedArray.getDimension(8, 0);
        paddingBottom = (int) typedArray.getDimension(5, 0);
        textColor = typedArray.getColor(10, white);
        this.textSize = typedArray.getDimension(11, textSize);
        useColorBackgrounds = typedArray.getBoolean(1, false);

        borderColor = typedArray.getColor(0, border);
        tagSpacing = typedArray.getDimension(3, spacing);
        borderWidth = (int) typedArray.getDimension(2, SizeUtils.dp2px(1.0F));
        // Recycled only after every value has been copied into fields, since a recycled TypedArray
        // must not be read.
        typedArray.recycle();
    }


    public interface TagTextProvider<T> {
        String getText(T item);
    }
}
