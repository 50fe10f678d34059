/*
 * Delegate that adapts one item type, identified by the concrete type argument its subclass
 * declares; binding runs through bind, or bindWithPayloads for partial updates.
 */
package com.garrolia.core.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 列表条目委托类，负责单种类型条目的适配和数据更新。
 */
@SuppressWarnings("unchecked")
public abstract class ItemDelegate<T> {
    private Type itemType;

    public ItemDelegate() {
        // 获取泛型类型
        Type genType = getClass().getGenericSuperclass();
        // The direct superclass must carry type arguments: class A extends ItemDelegate<Foo>
        // works, but a class extending A without its own arguments gets a plain Class here and
        // fails.
        if (genType instanceof Class)
            throw new RuntimeException("ParameterizedType objects must be instantiated with a type parameter. Ex: new ParameterizedType<MyModel<MyOtherModel>>() { }");

        ParameterizedType pType = (ParameterizedType) genType;
        itemType = pType.getActualTypeArguments()[0];
    }

    /**
     * 获得条目布局的类型
     *
     * @return 布局类型
     */
    public abstract int getViewType();

    /**
     * 当委托实现类声明的泛型类型
     *
     * @return 委托绑定类型标识
     */
    public int getTypeHashCode() {
        // Delegates declaring the same type argument return the same code.
        return itemType.hashCode();
    }

    /**
     * 条目回调，默认空实现
     *
     * @param holder ViewHolder
     */
    public void onAttached(ViewHolder holder) {
    }

    /**
     * 和 ViewType 关联的适配方法
     *
     * @param holder ViewHolder
     * @param data   数据模型
     */
    public abstract void bind(ViewHolder holder, T data);

    /**
     * 通过payloads更新和 ViewType 关联的条目
     *
     * @param holder   ViewHolder
     * @param data     数据模型
     * @param payloads 负载
     */
    public void bindWithPayloads(ViewHolder holder, T data, List<Object> payloads) {
    }
}
