/*
 * Base for filling image grids: subclasses must load each item into an ImageView, may override
 * item clicks (a no-op by default), and get center-cropped GridImageView instances by default.
 */
package com.garrolia.dkw.views.gridimage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public abstract class GridImageAdapter<T> {

    protected abstract void loadImage(Context context, ImageView imageView, T t);

    protected void onItemClick(View v, int position, List<T> lists) {
    }


    /**
     * 创建ImageView
     */
    protected ImageView createImageView(Context context) {
        GridImageView imageView = new GridImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

}
