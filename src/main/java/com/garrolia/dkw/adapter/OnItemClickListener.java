package com.garrolia.dkw.adapter;

public interface OnItemClickListener<T> extends ItemClickListener<T> {
}
