/*
 * Base PagerAdapter that inflates one layout per page, binds it through bindItem and uses the view
 * itself as the page key. The item list is held by reference, not copied.
 */
package com.garrolia.core.base;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 基于PagerAdapter的抽象封装类
 */

public abstract class BasePagerAdapter<T> extends PagerAdapter {
    private final int layoutRes;
    private List<T> items;

    public BasePagerAdapter(int layout, List<T> items) {
        this.items = items;
        layoutRes = layout;
    }

    /**
     * 获取视图
     *
     * @param container 父视图容器
     * @param position  item位置
     * @return 需要的视图
     */
    protected View createItemView(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflating with attachToRoot false returns the new view itself, which instantiateItem
        // then adds to the container.
        View itemView = inflater.inflate(layoutRes, container, false);
        return itemView;
    }

    /**
     * 获取数据模型
     *
     * @param position 对应的索引
     * @return 获取模型，如果没有返回null
     */
    public T getItem(int position) {
        // Out-of-range positions, including any position when the list is null, give null rather
        // than an exception.
        if (position < 0 || position >= getCount())
            return null;
        return items.get(position);
    }

    /**
     * 绑定数据到视图
     *
     * @param itemView 承载数据的视图
     * @param pos      索引位置
     * @param model    数据模型
     */
    protected abstract void bindItem(View itemView, int pos, T model);

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager discard and recreate every page on
        // notifyDataSetChanged, so changed data is rebound.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is added before binding, and the same view is returned so isViewFromObject and
        // destroyItem can match it by identity.
        View itemView = createItemView(container, position);
        container.addView(itemView);
        bindItem(itemView, position, getItem(position));
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
