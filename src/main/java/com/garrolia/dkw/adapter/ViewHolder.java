/*
 * RecyclerView holder that keeps the view type given at construction and looks up child views by
 * id, cast to the caller's type.
 */
package com.garrolia.dkw.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {
	private int viewType;
	
	public ViewHolder(View itemView,int viewType) {
		super(itemView);
		this.viewType = viewType;
	}
	
	public int getViewType(){
		return viewType;
	}
	
	public <T extends View> T findView(int id) {
        return (T) itemView.findViewById(id);
    }
}
