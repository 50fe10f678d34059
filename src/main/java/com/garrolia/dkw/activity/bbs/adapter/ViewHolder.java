/*
 * Holds one list row's view and caches its child views by id, so repeat lookups skip findViewById.
 * obtain either inflates a fresh row, whose holder the four-argument constructor stores as the
 * view's tag, or takes the holder back from a recycled row's tag and updates its position. getView
 * then feeds chainable setters such as setText3.
 */
package com.garrolia.dkw.activity.bbs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {
// -----------------------------------------------------------------------------------
// Fields
// -----------------------------------------------------------------------------------

    private SparseArray<View> views;
    private Context           context;
    private View              convertView;
    private int               layoutId;
    private int               position;

// -----------------------------------------------------------------------------------
// Constructors
// -----------------------------------------------------------------------------------

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
        views = new SparseArray<>();
    }

    public ViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.context =context;
        this.convertView = itemView;
        this.position=position;
        views = new SparseArray<>();
        convertView.setTag(this);
    }


    /**
     * A non-null convertView must carry a ViewHolder tag, and only the four-argument constructor
     * sets one. Otherwise the cast gives null and assigning position throws.
     */
    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder = null;
        if (convertView == null) {
             View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
             holder=new ViewHolder(context,itemView,parent,position);
             holder.layoutId=layoutId;
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }


    /**
     * 获取内部View的方法(findViewById的升级版)
     */
    public <T extends View> T getView(int viewId) {
        // Misses run findViewById and cache whatever it returns under that id.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked: a wrong expected type fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }


    /**
     * viewId must name a TextView; returns this for chaining.
     */
    public ViewHolder setText3(int viewId,String text) {
        TextView v = getView(viewId);
        v.setText(text);
        return this;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
