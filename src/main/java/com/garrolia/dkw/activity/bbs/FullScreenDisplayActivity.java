package com.garrolia.dkw.activity.bbs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.duofan.hbg.R;
import com.garrolia.core.base.BasePagerAdapter;
import com.garrolia.dkw.util.ImageLoader;

import java.util.ArrayList;

/**
 * Full-screen viewer of a post's images, opened at the tapped one and grown from where it was on
 * screen; a tap closes it.
 */
public class FullScreenDisplayActivity extends BaseActivity {
    private ViewPager pager;
    private TextView indexText;
    private ArrayList<String> urls;

    @Override
    protected void applyStatusBarColor() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_display);
        urls = getIntent().getStringArrayListExtra("image_urls");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        pager = (ViewPager) findViewById(R.id.full_screen_vp);
        indexText = (TextView) findViewById(R.id.full_screen_tv_index);
        pager.setAdapter(new BasePagerAdapter<String>(0, urls) {
            @Override
            protected View createItemView(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return imageView;
            }

            @Override
            protected void bindItem(View itemView, int pos, String url) {
                ImageLoader.loadFitCenterImage(url, (ImageView) itemView, R.drawable.imgbg_defalut);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        showIndex(position);
        growFromSource();
    }

    private void showIndex(int position) {
        indexText.setText(urls.size() > 1 ? (position + 1) + "/" + urls.size() : "");
    }

    private void growFromSource() {
        final int x = getIntent().getIntExtra("locationX", 0);
        final int y = getIntent().getIntExtra("locationY", 0);
        final int width = getIntent().getIntExtra("width", 0);
        final int height = getIntent().getIntExtra("height", 0);
        if (width <= 0 || height <= 0) {
            return;
        }
        pager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                pager.getViewTreeObserver().removeOnPreDrawListener(this);
                if (pager.getWidth() == 0 || pager.getHeight() == 0) {
                    return true;
                }
                int[] location = new int[2];
                pager.getLocationOnScreen(location);
                pager.setPivotX(0);
                pager.setPivotY(0);
                pager.setScaleX((float) width / pager.getWidth());
                pager.setScaleY((float) height / pager.getHeight());
                pager.setTranslationX(x - location[0]);
                pager.setTranslationY(y - location[1]);
                pager.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(250).start();
                return true;
            }
        });
    }
}
