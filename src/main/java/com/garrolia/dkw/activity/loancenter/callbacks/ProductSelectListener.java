/*
 * Callback that passes one chosen product tag to whoever implements it.
 */
package com.garrolia.dkw.activity.loancenter.callbacks;

import com.garrolia.dkw.entity.PopLabelBean;

public interface ProductSelectListener {
    void onTagSelected(PopLabelBean.ProductTagBean tag);
}
