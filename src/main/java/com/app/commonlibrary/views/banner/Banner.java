/*
 * A banner that inflates the ad_banner layout and connects its AutoFlingPager to a
 * GalleryIndicator and a title TextView. When a page is selected, the position is reduced modulo
 * the adapter's getRealCount() to choose the indicator dot and the title. A data set observer
 * refreshes the dot count and the title whenever the adapter reports a change. While the user
 * drags the pager or touches the banner, up to six ancestors are asked not to intercept touch
 * events, so enclosing scrolling containers do not take over the swipe. The page animation starts
 * at 850 milliseconds and can be changed through setDuration.
 */
package com.app.commonlibrary.views.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.R;

public class Banner extends LinearLayout {

    private AutoFlingPager pager;
    private AutoFlingPagerAdapter<?> adapter;
    private GalleryIndicator indicator;
    private TextView titleView;
    private RelativeLayout indicatorLayout;

    public Banner(final Context context) {
        super(context);
        init(context);
    }

    public Banner(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only the dragging state sends the request. Each level is checked for null before the next
     * one, so a shallow hierarchy stops early.
     */
    private ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(final int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING && pager.getParent() != null) {
                    pager.getParent().requestDisallowInterceptTouchEvent(true);
                    if (pager.getParent().getParent() != null) {
                        pager.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        if (pager.getParent().getParent().getParent() != null) {
                            pager.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                            if (pager.getParent().getParent().getParent().getParent() != null) {
                                pager.getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                                if (pager.getParent().getParent().getParent().getParent().getParent() != null) {
                                    pager.getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                                    if (pager.getParent().getParent().getParent().getParent().getParent().getParent() != null) {
                                        pager.getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset,
                                       final int positionOffsetPixels) {
                // On API level 10 and below, the direct parent is asked again on every scroll
                // frame, not only when dragging starts.
                if (Build.VERSION.SDK_INT <= 10) {
                    pager.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onPageSelected(final int arg0) {
                if (adapter != null) {
                    // Adapter positions beyond the real count wrap around: with getRealCount() of
                    // 4, page 9 selects dot 1 and the title for position 1.
                    final int position = arg0 % adapter.getRealCount();
                    indicator.setSeletion(position);
                    titleView.setText(adapter.getTitle(position));
                }
            }
        };
    }

    private void init(final Context context) {
        // Inflated with attachToRoot set to true, so the layout's views become children of this
        // banner and the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.ad_banner, this, true);
        pager = (AutoFlingPager) findViewById(R.id.pager_adbanner);
        pager.setOnPageChangeListener(createPageChangeListener());
        // 850 ms becomes the starting page animation time and replaces the scroller's own 2000 ms
        // default.
        pager.setDuration(850);
        indicator = (GalleryIndicator) findViewById(R.id.indicator);
        titleView = (TextView) findViewById(R.id.tv_title);
        indicatorLayout = (RelativeLayout) findViewById(R.id.indicator_layout);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // Touches on the banner itself also block interception by up to six ancestors before the
        // normal handling runs.
        if (pager.getParent() != null) {
            pager.getParent().requestDisallowInterceptTouchEvent(true);
            if (pager.getParent().getParent() != null) {
                pager.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                if (pager.getParent().getParent().getParent() != null) {
                    pager.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    if (pager.getParent().getParent().getParent().getParent() != null) {
                        pager.getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                        if (pager.getParent().getParent().getParent().getParent().getParent() != null) {
                            pager.getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                            if (pager.getParent().getParent().getParent().getParent().getParent().getParent() != null) {
                                pager.getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Each call registers another observer on the given adapter. The observer reads the adapter
     * through the field, so it works with whichever adapter was set last.
     */
    public void setAdapter(final AutoFlingPagerAdapter<?> adapter) {
        this.adapter = adapter;
        pager.setAdapter(this.adapter);
        this.adapter.registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                indicator.setCount(Banner.this.adapter.getRealCount());
                titleView.setText(Banner.this.adapter.getTitle(pager.getCurrentItem()));
            }
        });
    }

    /**
     * Set the scroll duration time(in millisecond).
     *
     * @param duration
     */
    public void setDuration(final int duration) {
        pager.setDuration(duration);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        // The listener is registered on the inner pager, not on the Banner itself, so the view it
        // receives is the pager.
        pager.setOnClickListener(l);
    }

    public void setTitleVisibility(final int visibility) {
        titleView.setVisibility(visibility);

        final ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        // A visible title leaves the indicator 100 dp wide, e.g. 200 px at density 2.0; a hidden
        // title lets the indicator take the full parent width.
        lp.width = visibility == View.VISIBLE ? (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 100, titleView.getContext().getResources().getDisplayMetrics()) : LayoutParams.MATCH_PARENT;
    }
}
