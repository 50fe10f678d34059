package com.garrolia.dkw.util.photopicker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.photopicker.model.FolderHolder;
import com.garrolia.dkw.util.photopicker.model.FolderItem;
import com.garrolia.dkw.util.photopicker.ui.OnPositionChangeListener;

/**
 * The image folders of the picker with cover and count; a tap makes that folder current and
 * reports its position.
 */
public class FolderAdapter extends BaseAdapter {
    private final Context context;
    private final OnPositionChangeListener listener;

    public FolderAdapter(Context context, OnPositionChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return FolderHolder.folders.size();
    }

    @Override
    public FolderItem getItem(int position) {
        return FolderHolder.folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_images_folder, parent, false);
        }
        FolderItem folder = getItem(position);
        ImageLoader.loadResizedImage(folder.coverImagePath, (ImageView) view.findViewById(R.id.item_folder_iv_cover), R.drawable.imgbg_defalut);
        ((TextView) view.findViewById(R.id.item_folder_tv_name)).setText(folder.name);
        ((TextView) view.findViewById(R.id.item_folder_tv_count)).setText(folder.getNumOfImages() + "张");
        view.findViewById(R.id.item_folder_tv_current).setVisibility(folder == FolderHolder.getCurrentFolder() ? View.VISIBLE : View.INVISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FolderHolder.setCurrentFolder(getItem(position), position);
                notifyDataSetChanged();
                listener.onPositionChanged(position);
            }
        });
        return view;
    }
}
