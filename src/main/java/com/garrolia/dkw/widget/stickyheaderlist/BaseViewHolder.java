/*
 * Row holder that finds child views by id once and keeps them in a per-holder cache, plus a text
 * setter that returns the holder so calls can be chained.
 */
package com.garrolia.dkw.widget.stickyheaderlist;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;
    public BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id){
        View view = views.get(id);
        // A miss calls findViewById and stores the result; an id that is not found stores null,
        // which reads back as a miss, so that search repeats on every call.
        if(view==null){
            view = itemView.findViewById(id);
            views.put(id,view);
        }
        return (T)view;
    }

    public BaseViewHolder setText2(int id,String txt){
        TextView textView = findView(id);
        textView.setText(txt);
        return this;
    }
}
