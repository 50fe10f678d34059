package com.garrolia.dkw.util.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.commonlibrary.base.BaseActivity;
import com.duofan.hbg.R;
import com.garrolia.core.base.BasePagerAdapter;
import com.garrolia.dkw.util.ImageLoader;

import java.util.ArrayList;

/**
 * Pages through the chosen photos from "current_item"; with "show_delete" the shown one can be
 * removed. The photos left go back as "SELECTED_PHOTOS".
 */
public class PhotoPreviewActivity extends BaseActivity {
    private final ArrayList<String> photos = new ArrayList<>();
    private ViewPager pager;
    private BasePagerAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        setToolbarBackground(R.color.color_black);
        ArrayList<String> given = getIntent().getStringArrayListExtra("photos");
        if (given != null) {
            photos.addAll(given);
        }
        pager = (ViewPager) findViewById(R.id.photo_preview_vp);
        adapter = new BasePagerAdapter<String>(0, photos) {
            @Override
            protected View createItemView(@NonNull ViewGroup container, int position) {
                return new ImageView(container.getContext());
            }

            @Override
            protected void bindItem(View itemView, int pos, String path) {
                ImageLoader.loadFitCenterImage(path, (ImageView) itemView, R.drawable.imgbg_defalut);
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("current_item", 0));
        if (getIntent().getBooleanExtra("show_delete", false)) {
            setRightButton("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
        }
        showIndex();
    }

    private void showIndex() {
        setTitleText(photos.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + photos.size());
    }

    private void deleteCurrent() {
        if (photos.isEmpty()) {
            return;
        }
        photos.remove(pager.getCurrentItem());
        if (photos.isEmpty()) {
            onBackPressed();
            return;
        }
        adapter.notifyDataSetChanged();
        showIndex();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(photos)));
        super.onBackPressed();
    }
}
