package com.garrolia.core.base;

/**
 * 需要分割线的列表适配器实现
 */

public abstract class BaseDividerAdapter<T> extends BaseAdapter<T> {

}
