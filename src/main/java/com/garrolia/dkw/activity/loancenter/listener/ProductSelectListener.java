package com.garrolia.dkw.activity.loancenter.listener;

import com.garrolia.dkw.entity.PopLabelBean;

public interface ProductSelectListener extends com.garrolia.dkw.activity.loancenter.callbacks.ProductSelectListener {
    void onProductSelected(PopLabelBean.ProductTagBean tag);

    @Override
    default void onTagSelected(PopLabelBean.ProductTagBean tag) {
        onProductSelected(tag);
    }
}
