/*
 * Bundles the context and folder adapter passed to the constructor with an images list that the
 * constructor leaves unset.
 */
package com.garrolia.dkw.util.photopicker.model;

import android.content.Context;

import com.garrolia.dkw.util.photopicker.ui.adapter.FolderAdapter;

import java.util.List;

public class PickerConfig {
    public FolderAdapter adapter;
    public Context context;
    public List<ImageItem> images;

    public PickerConfig(Context context, FolderAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

}
