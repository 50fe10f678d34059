package com.garrolia.dkw.widget.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garrolia.dkw.activity.bbs.bean.BaseIndexPinyinBean;
import com.garrolia.dkw.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Vertical strip of the index tags found in the list data (header tags, then A-Z and #).
 * Touching a tag shows it in the hint view and scrolls the list to its first entry.
 */
public class IndexBar extends View {
    private final List<String> indexes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataHelper dataHelper = new DataHelper();
    private final float maxCellHeight;
    private List<? extends BaseIndexPinyinBean> sourceData = new ArrayList<>();
    private TextView hintView;
    private boolean useHeader;
    private LinearLayoutManager layoutManager;
    private int headerViewCount;
    private int pressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        maxCellHeight = 18 * density;
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(Color.parseColor("#727272"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setHintView(TextView hintView) {
        this.hintView = hintView;
        return this;
    }

    public IndexBar setUseHeader(boolean useHeader) {
        this.useHeader = useHeader;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    public DataHelper getDataHelper() {
        return dataHelper;
    }

    /**
     * Takes data already sorted by the data helper and builds the tag list from it.
     */
    public IndexBar setSourceData(List<? extends BaseIndexPinyinBean> data) {
        sourceData = data;
        indexes.clear();
        for (BaseIndexPinyinBean bean : data) {
            String tag = bean.getBaseIndexTag();
            if ((useHeader || bean.isNeedToPinyin()) && !TextUtils.isEmpty(tag) && !indexes.contains(tag)) {
                indexes.add(tag);
            }
        }
        return this;
    }

    private float cellHeight() {
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        return indexes.isEmpty() ? 0 : Math.min(maxCellHeight, available / (float) indexes.size());
    }

    private float firstCellTop() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - cellHeight() * indexes.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressedIndex >= 0) {
            canvas.drawColor(0x22000000);
        }
        float cell = cellHeight(), top = firstCellTop();
        float offset = -(paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < indexes.size(); i++) {
            canvas.drawText(indexes.get(i), getWidth() / 2f, top + cell * i + cell / 2 + offset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) ((event.getY() - firstCellTop()) / cellHeight());
                index = Math.max(0, Math.min(indexes.size() - 1, index));
                if (index != pressedIndex) {
                    pressedIndex = index;
                    onIndexPressed(indexes.get(index));
                    invalidate();
                }
                return true;
            default:
                pressedIndex = -1;
                if (hintView != null) {
                    hintView.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
    }

    private void onIndexPressed(String tag) {
        if (hintView != null) {
            hintView.setText(tag);
            hintView.setVisibility(VISIBLE);
        }
        if (layoutManager == null) {
            return;
        }
        for (int i = 0; i < sourceData.size(); i++) {
            if (tag.equals(sourceData.get(i).getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(i + headerViewCount, 0);
                return;
            }
        }
    }

    /**
     * Fills in pinyin and the A-Z / # tag of each entry and sorts the entries by them, # last.
     */
    public static class DataHelper {

        public void sortSourceData(List<? extends BaseIndexPinyinBean> data) {
            for (BaseIndexPinyinBean bean : data) {
                if (!bean.isNeedToPinyin()) {
                    continue;
                }
                String pinyin = TextUtils.isEmpty(bean.getTarget()) ? "" : AppUtils.toPinyin(bean.getTarget()).toUpperCase();
                bean.setBaseIndexPinyin(pinyin);
                char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
                bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
            }
            Collections.sort(data, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                    boolean aOther = "#".equals(a.getBaseIndexTag()), bOther = "#".equals(b.getBaseIndexTag());
                    if (aOther != bOther) {
                        return aOther ? 1 : -1;
                    }
                    String pa = a.getBaseIndexPinyin() == null ? "" : a.getBaseIndexPinyin();
                    String pb = b.getBaseIndexPinyin() == null ? "" : b.getBaseIndexPinyin();
                    return pa.compareTo(pb);
                }
            });
        }
    }
}
