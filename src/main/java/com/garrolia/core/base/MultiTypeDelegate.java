/*
 * Delegate covering several view types for one data type: getTypes lists them, getItemType picks
 * one per item and getLayoutId maps it to a layout.
 */
package com.garrolia.core.base;

/**
 * 多样委托类
 */
public abstract class MultiTypeDelegate<T> extends ItemDelegate<T> {
    /**
     * 获取当前item数据对应的viewType
     *
     * @param data 当前数据
     * @return 数据对应需要的viewType
     */
    public abstract int getItemType(T data);

    /**
     * 获取当前viewType的数据的布局id。
     * <p>
     * 此方法其实也是对布局的抽象
     *
     * @param viewType 预先生成的viewType
     * @return 当前viewType下需要绑定的布局ID
     */
    public abstract int getLayoutId(int viewType);

    /**
     * 生成当前的数据能区分的多种viewType值。
     * <p>
     * 对外为了区分不同类型的item预先设置的维度
     * {@link #getItemType} 会返回当前的未知的item是上面哪一类item
     *
     * @return viewType
     */
    public abstract int[] getTypes();

    /**
     * 不使用此方法
     */
    @Override
    public final int getViewType() {
        // Fixed at zero and final, since the types come from getTypes instead.
        return 0;
    }
}
