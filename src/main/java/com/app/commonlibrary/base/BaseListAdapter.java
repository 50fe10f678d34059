/*
 * Keeps a list of items for an Android list adapter; subclasses supply the views, while this base
 * answers count, item and id from the list and notifies observers after each change.
 */
package com.app.commonlibrary.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected List<T> items = new ArrayList<T>();
	
	// 获得当前Adapter持有的数据集合
	public List<T> getItems() {
		return items;
	}

	// 为数组列表赋值，传入为空时不修改数据，只刷新
	public void setItems(List<T> items) {
		// A null list leaves the data as is but still refreshes; an empty list clears it, unlike
		// replaceItems, which ignores an empty list.
		if(items != null){
			this.items.clear();
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	// 清空当前数据集合
	public void clear() {
		this.items.clear();
		notifyDataSetChanged();
	}

	// 置换items
	public void replaceItems(List<T> items) {
		if (items == null || items.isEmpty()) {
			return;
		}
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	// 在items前面加入新项目
	public void addItemsFirst(List<T> items) {
		if (items == null || items.isEmpty()) {
			return;
		}
		this.items.addAll(0, items);
		notifyDataSetChanged();
	}

	// 在items后面加入新项目
	public void appendItems(List<T> items) {
		if (items == null || items.isEmpty()) {
			return;
		}
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int item) {
		// An index at or past the end yields null instead of throwing.
		if (items == null || item >= items.size()) {
			return null;
		}
		return items.get(item);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
