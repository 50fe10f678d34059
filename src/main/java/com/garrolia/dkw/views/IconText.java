/*
 * A selectable tab-like item made of an icon, a title and a background layout. initView inflates
 * the layout, reads text, colors, the selection flag and two icons from attributes, then calls
 * setSelected so the initial look matches the flag. setSelected swaps the icon and runs a short
 * ViewAnimator animation of text color, background color and icon scale between the normal and
 * selected values.
 */
package com.garrolia.dkw.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.AppResources;
import com.garrolia.dkw.views.anim.ViewAnimator;

public class IconText extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;
    private RelativeLayout backgroundLayout;

    private int normalBackColor;
    private int selectedBackColor;
    private int normalTextColor;
    private int selectedTextColor;

    private Drawable normalIcon;
    private Drawable selectedIcon;

    private boolean selected=false;

    /**
     * 标题文字
     */
    private String text;
    /**
     * 字体大小设置。
     */
    private float textSize;

    public IconText(Context context) {
        this(context, null);
    }

    public IconText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_icontext, this);
        titleView = (TextView) view.findViewById(R.id.mTextView);
        iconView = (ImageView) view.findViewById(R.id.mImageView);
        backgroundLayout = (RelativeLayout) view.findViewById(R.id.mRelativeLayout);

        // Attributes are read by index within the IconText styleable; text colors default to
        // opaque 0xff404040 and backgrounds to fully transparent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleables.IconText);
        text = typedArray.getString(0);
        textSize = typedArray.getDimension(6, 0);
        selectedTextColor = typedArray.getColor(5, 0xff404040);
        normalTextColor = typedArray.getColor(7, 0xff404040);
        selected = typedArray.getBoolean(2, false);
        selectedBackColor = typedArray.getColor(3, 0x00000000);
        normalBackColor = typedArray.getColor(8,   0x00000000);
        // Both drawables are read before setSelected below uses them and before the array is
        // recycled.
        selectedIcon=typedArray.getDrawable(4);
        normalIcon=typedArray.getDrawable(9);
        titleView.setText(text);
        float size = textSize;
        setSelected(selected);
        typedArray.recycle();
    }

    public boolean getSelected(){
        return selected;
    }

    public void setIcon(int city_icon_header) {
        iconView.setImageResource(city_icon_header);
    }

    public void setPadding(int dp3) {
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            // A missing drawable leaves the current icon in place.
            if(selectedIcon!=null)
            iconView.setImageDrawable(selectedIcon);
            // Fades title and background from normal to selected colors and pulses the icon to 1.2
            // times its size and back, over 200 ms.
            ViewAnimator.animate(new View[]{titleView}).textColor(new int[]{normalTextColor, selectedTextColor}).
                    andAnimate(new View[]{backgroundLayout}).backgroundColor(new int[]{normalBackColor, selectedBackColor}).
                    andAnimate(new View[]{iconView}).scale(new float[]{1.0f, 1.2f, 1.0f}).duration(200L).start();
        } else {
            if(normalIcon!=null)
            iconView.setImageDrawable(normalIcon);
            // Both ends are the normal values, so deselection snaps to normal colors with no fade
            // and resets the icon scale to 1.
            ViewAnimator.animate(new View[]{titleView}).textColor(new int[]{normalTextColor, normalTextColor}).
                    andAnimate(new View[]{backgroundLayout}).backgroundColor(new int[]{normalBackColor, normalBackColor}).
                    andAnimate(new View[]{iconView}).scale(new float[]{1.0f, 1.0f}).duration(200L).start();
        }
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setTextColor(int selectedTextColor) {
        // Sets the color directly; the next setSelected animates it back to the configured colors.
        titleView.setTextColor(selectedTextColor);
    }

    public void setTextSize(float size) {
        // The size is in the TextView's default unit, sp.
        titleView.setTextSize(size);
    }
}
