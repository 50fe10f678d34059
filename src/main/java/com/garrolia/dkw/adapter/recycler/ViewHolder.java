/*
 * Row holder that caches child views by id and offers chainable setters; each setter looks its
 * view up through findView and does nothing when the id is not in the row.
 */
package com.garrolia.dkw.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolia.dkw.util.ImageLoader;

public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps view ids to children found under rootView, so findViewById runs once per id per row.
     */
    private SparseArray<View> viewCache;
    private View rootView;

    public ViewHolder(View view) {
        super(view);
        rootView = view;
        viewCache = new SparseArray<>();
    }

    public static ViewHolder create(Context context, int layoutId, ViewGroup parent) {
        // Inflates with the parent for layout params but without attaching, because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);

    }

    public View findView(int viewId) {
        View view = viewCache.get(viewId);
        // A missing id stores null, which reads back as absent, so the search repeats on each
        // later call.
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setTextRes(int viewId, int resId) {
        // The view must be a TextView; any other view type throws ClassCastException at the cast.
        TextView textView = (TextView) findView(viewId);
        if (textView != null) {
            textView.setText(resId);
        }
        return this;
    }

    public ViewHolder setText(int viewId, String str) {
        TextView textView = (TextView) findView(viewId);
        if (textView != null) {
            textView.setText(str);
        }
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView textView = (TextView) findView(viewId);
        if (textView != null) {
            textView.setTextColor(color);
        }
        return this;
    }

    public ViewHolder loadImage(int viewId, String url) {
        View view = findView(viewId);
        // Views that are missing or are not ImageViews are skipped silently.
        if (view instanceof ImageView) {
            ImageLoader.loadCircleImage(url, (ImageView) view, 0);
        }
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        View view = findView(viewId);
        if (view != null)
            view.setVisibility(visibility);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int resId) {
        View view = findView(viewId);
        if (view != null)
            view.setBackgroundResource(resId);
        return this;
    }
}
