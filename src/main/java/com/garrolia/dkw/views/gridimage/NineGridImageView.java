package com.garrolia.dkw.views.gridimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out up to nine images from its adapter: one image at two cells' size, four in a 2x2 grid,
 * others three to a row. Past nine, the last cell shows "+ n" for the rest.
 */
public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_SIZE = 9;
    private final int gap;
    private GridImageAdapter<T> adapter;
    private List<T> images = new ArrayList<>();
    private final List<ImageView> cells = new ArrayList<>();
    private int columns;
    private int cellSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(GridImageAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(List<T> list) {
        images = list == null ? new ArrayList<T>() : list;
        removeAllViews();
        int count = adapter == null ? 0 : Math.min(images.size(), MAX_SIZE);
        for (int i = 0; i < count; i++) {
            ImageView cell = i < cells.size() ? cells.get(i) : createCell(i);
            if (cell instanceof GridImageView) {
                ((GridImageView) cell).setMoreNum(i == MAX_SIZE - 1 ? images.size() - MAX_SIZE : 0);
            }
            addView(cell);
            adapter.loadImage(getContext(), cell, images.get(i));
        }
        requestLayout();
    }

    private ImageView createCell(final int position) {
        ImageView cell = adapter.createImageView(getContext());
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onItemClick(v, position, images);
            }
        });
        cells.add(cell);
        return cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        columns = count == 4 ? 2 : Math.min(count, 3);
        cellSize = (inner - gap * 2) / 3;
        if (count == 1) {
            cellSize = cellSize * 2 + gap;
        }
        int rows = columns == 0 ? 0 : (count + columns - 1) / columns;
        int height = rows == 0 ? 0 : rows * cellSize + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        int spec = MeasureSpec.makeMeasureSpec(Math.max(cellSize, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cellSize + gap);
            int top = getPaddingTop() + (i / columns) * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
