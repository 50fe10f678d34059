/*
 * Shows local image file paths as grid tiles, with an extra entry holding the literal string
 * "empty" that draws as the add tile. setPhotos copies the paths, appends that marker when fewer
 * than nine are given, and refreshes the grid. getView then inflates a row, wires clicks and binds
 * one entry. Clicks go to a single OnPhotoActionListener, and every position it receives indexes
 * the same list as getPhoto, marker included.
 */
package com.garrolia.dkw.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.duofan.hbg.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片适配器，图片不足 9 张时末尾追加一个添加按钮
 */
public class PhotoGridAdapter extends BaseAdapter {

    /**
     * Backing list of file paths plus the optional trailing marker; it starts empty and is only
     * cleared and refilled in place, never replaced.
     */
    private ArrayList<String> photos = new ArrayList<>();

    /**
     * Stays null until a non-null listener is passed to the setter.
     */
    private OnPhotoActionListener listener;

    /**
     * One click handler serves both the photo and the delete view and dispatches on view id; it
     * reads holder.position when the click happens, so it uses the position from the latest bind.
     */
    private void bindClickListeners(final PhotoViewHolder holder) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_photo:
                        // The marker entry is the add tile, so a tap on it asks for new photos
                        // instead of opening a photo.
                        if (getPhoto(holder.position).equals("empty")) {
                            if (null != listener) {
                                listener.onAddClick();
                            }

                        } else {
                            if (null != listener) {
                                listener.onPhotoClick(holder.position);
                            }
                        }
                        break;
                    case R.id.v_delete:
                        listener.onDeleteClick(holder.position);
                        break;
                }

            }
        };
        holder.photoView.setOnClickListener(onClickListener);
        holder.deleteView.setOnClickListener(onClickListener);
    }

    /**
     * Uses ArrayList.get, so a position outside 0 to getCount()-1 throws
     * IndexOutOfBoundsException.
     */
    public String getPhoto(int position) {
        return photos.get(position);
    }

    /**
     * A null argument is ignored, so a listener once set cannot be cleared through this method.
     */
    public void setOnPhotoActionListener(OnPhotoActionListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface OnPhotoActionListener {

        void onAddClick();

        void onPhotoClick(int position);

        void onDeleteClick(int position);
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and holder; passing the parent with attach set to false
        // gives the row the parent's layout params without adding it.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_new, parent, false);
        PhotoViewHolder holder = new PhotoViewHolder(convertView);
        bindClickListeners(holder);
        holder.bind(getPhoto(position), position);
        return convertView;
    }

    static class PhotoViewHolder {
        ImageView photoView;
        ImageView deleteView;
        int position;

        public PhotoViewHolder(View itemView) {
            photoView = itemView.findViewById(R.id.iv_photo);
            deleteView = itemView.findViewById(R.id.v_delete);
        }

        public void bind(final String src, final int position) {
            this.position = position;
            // The marker tile stretches the add icon with FIT_XY and hides the delete button.
            if (src.equals("empty")) {
                photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                photoView.setBackgroundResource(R.drawable.photo_no_bg);
                photoView.setImageResource(R.drawable.icon_addpic_shaidan);
                deleteView.setVisibility(View.GONE);
            } else {
                deleteView.setVisibility(View.VISIBLE);
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                photoView.setBackgroundResource(R.drawable.photo_bg);
                // The entry is treated as a file path; thumbnail(0.1f) shows a tenth-size version
                // while the full image loads.
                Uri uri = Uri.fromFile(new File(src));
                Glide.with(photoView.getContext())
                        .load(uri)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.ic_loading)
                        .into(photoView);
            }
        }
    }

    /**
     * Null input is ignored and the old list stays; for example, 3 paths give 4 entries ending in
     * the marker, while 9 or more paths give no add tile.
     */
    public void setPhotos(ArrayList<String> srcs) {
        if (srcs != null) {
            photos.clear();
            photos.addAll(srcs);
            if (photos.size() < 9)
                photos.add("empty");
            notifyDataSetChanged();
        }
    }
}
