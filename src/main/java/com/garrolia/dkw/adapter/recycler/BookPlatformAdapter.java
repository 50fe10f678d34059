/*
 * Fills a platform row with the platform's name and its image, which ViewHolder.loadImage loads
 * into the row's image view.
 */
package com.garrolia.dkw.adapter.recycler;

import android.content.Context;

import com.duofan.hbg.R;
import com.garrolia.dkw.entity.Platform;

import java.util.List;

/**
 * 运营平台
 */

public class BookPlatformAdapter extends BaseAdapter<Platform> {

    public BookPlatformAdapter(Context context, List<Platform> mData, int layoutId) {
        super(context, mData, layoutId);
    }

    @Override
    public void convertItem(ViewHolder holder, Platform item, int position) {
        holder.setText(R.id.platform_item_name, item.name)
                .loadImage(R.id.platform_item_image, item.image);
    }

}
