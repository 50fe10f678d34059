package com.garrolia.dkw.util.photopicker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.photopicker.model.FolderHolder;
import com.garrolia.dkw.util.photopicker.model.FolderItem;
import com.garrolia.dkw.util.photopicker.model.ImageItem;
import com.garrolia.dkw.util.photopicker.model.PickerConfig;
import com.garrolia.dkw.util.photopicker.model.SelectionHolder;
import com.garrolia.dkw.util.photopicker.ui.OnPositionChangeListener;
import com.garrolia.dkw.util.photopicker.ui.adapter.FolderAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "selector_max_image_number" images from the device (larger than
 * "selector_min_image_size" bytes), by folder, or takes one with the camera; the chosen paths go back
 * as "selector_results".
 */
public class ImagesSelectorActivity extends BaseActivity implements OnPositionChangeListener {
    private static final int REQUEST_CAMERA = 341;
    private static final int REQUEST_STORAGE = 342;
    private static final int REQUEST_CAMERA_PERMISSION = 343;
    private int maxNumber;
    private long minSize;
    private boolean showCamera;
    private PickerConfig config;
    private final ImageAdapter imageAdapter = new ImageAdapter();
    private ListView folderList;
    private TextView folderButton;
    private File cameraFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String savedCameraPath = savedInstanceState == null ? null : savedInstanceState.getString("selector_camera_file");
        if (savedCameraPath != null) {
            cameraFile = new File(savedCameraPath);
        }
        setContentView(R.layout.activity_images_selector);
        setTitleText("选择图片");
        setToolbarBackground(R.color.color_top_bg);
        Intent intent = getIntent();
        maxNumber = intent.getIntExtra("selector_max_image_number", 9);
        minSize = intent.getIntExtra("selector_min_image_size", 0);
        showCamera = intent.getBooleanExtra("selector_show_camera", true);
        SelectionHolder.selectedPaths.clear();
        ArrayList<String> initial = intent.getStringArrayListExtra("selector_initial_selected_list");
        if (initial != null) {
            SelectionHolder.selectedPaths.addAll(initial);
        }
        config = new PickerConfig(this, new FolderAdapter(this, this));
        config.images = new ArrayList<>();

        GridView gridView = (GridView) findViewById(R.id.images_selector_gv);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClick(config.images.get(position));
            }
        });
        folderList = (ListView) findViewById(R.id.images_selector_lv_folders);
        folderList.setAdapter(config.adapter);
        folderButton = (TextView) findViewById(R.id.images_selector_tv_folder);
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderList.setVisibility(folderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        updateDone();
        if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageItem> images = new ArrayList<>();
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED},
                        MediaStore.Images.Media.SIZE + " > ?", new String[]{String.valueOf(minSize)},
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path != null && new File(path).exists()) {
                            images.add(new ImageItem(cursor.getString(1), path, cursor.getLong(2)));
                        }
                    }
                    cursor.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        groupIntoFolders(images);
                    }
                });
            }
        }).start();
    }

    private void groupIntoFolders(List<ImageItem> images) {
        FolderHolder.clearFolders();
        FolderItem all = new FolderItem("全部图片", "/ALL", images.isEmpty() ? "" : images.get(0).path);
        FolderHolder.addFolder(all);
        for (ImageItem image : images) {
            all.addImage(image);
            File dir = new File(image.path).getParentFile();
            String dirPath = dir == null ? "/" : dir.getAbsolutePath();
            FolderItem folder = FolderHolder.getFolderByPath(dirPath);
            if (folder == null) {
                folder = new FolderItem(dir == null ? "/" : dir.getName(), dirPath, image.path);
                FolderHolder.addFolder(folder);
            }
            folder.addImage(image);
        }
        FolderHolder.setCurrentFolder(all, 0);
        config.adapter.notifyDataSetChanged();
        showFolder(all);
    }

    private void showFolder(FolderItem folder) {
        config.images.clear();
        if (showCamera) {
            config.images.add(SelectionHolder.cameraItem);
        }
        config.images.addAll(folder.images);
        imageAdapter.notifyDataSetChanged();
        folderButton.setText(folder.name);
    }

    @Override
    public void onPositionChanged(int position) {
        folderList.setVisibility(View.GONE);
        showFolder(FolderHolder.getCurrentFolder());
    }

    private void onImageClick(ImageItem image) {
        if (image.isCamera()) {
            if (granted(Manifest.permission.CAMERA)) {
                openCamera();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
            return;
        }
        if (!SelectionHolder.isPathSelected(image.path) && SelectionHolder.selectedPaths.size() >= maxNumber) {
            ToastUtil.showPrimary("最多选择" + maxNumber + "张图片");
            return;
        }
        SelectionHolder.togglePath(image.path);
        imageAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void openCamera() {
        if (SelectionHolder.selectedPaths.size() >= maxNumber) {
            ToastUtil.showPrimary("最多选择" + maxNumber + "张图片");
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            ToastUtil.showPrimary("存储不可用");
            return;
        }
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".photopicker.fileprovider", cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showPrimary("没有可用的相机");
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("selector_camera_file", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            SelectionHolder.selectedPaths.add(cameraFile.getAbsolutePath());
            finishWithResult();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean ok = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_STORAGE) {
            if (ok) {
                loadImages();
            } else {
                ToastUtil.showPrimary("请打开存储权限");
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (ok) {
                openCamera();
            } else {
                ToastUtil.showPrimary("请打开相机权限");
            }
        }
    }

    private void updateDone() {
        setRightButton("完成(" + SelectionHolder.selectedPaths.size() + "/" + maxNumber + ")", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    private void finishWithResult() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("selector_results", new ArrayList<>(SelectionHolder.selectedPaths)));
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return config == null ? 0 : config.images.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return config.images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_images_selector, parent, false);
            }
            ImageItem image = getItem(position);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_selector_iv);
            TextView check = (TextView) view.findViewById(R.id.item_selector_tv_check);
            if (image.isCamera()) {
                imageView.setImageResource(R.drawable.icon_addpic_shaidan);
                check.setVisibility(View.GONE);
            } else {
                ImageLoader.loadResizedImage(image.path, imageView, R.drawable.imgbg_defalut);
                boolean selected = SelectionHolder.isPathSelected(image.path);
                check.setVisibility(View.VISIBLE);
                check.setText(selected ? "✓" : "");
                check.setBackgroundResource(selected ? R.color.color_top_bg : R.color.transparent_black_30);
            }
            return view;
        }
    }
}
