/*
 * Pages through a fixed list of ImageView objects: instantiateItem adds the view at that position
 * to the container and returns it as the page key, destroyItem removes it, and isViewFromObject
 * matches by identity.
 */
package com.garrolia.dkw.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class GuideAdapter extends PagerAdapter{
    private List<ImageView> images;

    public GuideAdapter(List<ImageView> images) {
        this.images=images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = images.get(position);
        // A view can have only one parent, so the page must be removed by destroyItem before the
        // same ImageView is added again.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
