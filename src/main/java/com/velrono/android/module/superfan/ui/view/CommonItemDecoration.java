package com.velrono.android.module.superfan.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Spacing between the cells of a list or grid, with helpers telling where a cell sits (first or
 * last column, full span, first or last row). Without subclassing it puts the spacing to the right
 * of every cell but the last column and below every row but the last.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;

    public CommonItemDecoration(int spacing) {
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int right = isRight(view, spanCount) ? 0 : mSpacing;
        int bottom = isBottom(parent, pos, spanCount) ? 0 : mSpacing;
        outRect.set(0, 0, right, bottom);
    }

    /**
     * The span count of a grid or staggered grid; 1 for any other layout manager.
     */
    protected int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    /**
     * True when the cell starts in the first column.
     */
    protected boolean isLeft(View view, int spanCount) {
        return spanIndex(view) == 0;
    }

    /**
     * True when the cell ends in the last column.
     */
    protected boolean isRight(View view, int spanCount) {
        return spanIndex(view) + spanSize(view, spanCount) >= spanCount;
    }

    /**
     * True when the cell spans every column.
     */
    protected boolean isFull(View view, int spanCount) {
        return spanSize(view, spanCount) >= spanCount;
    }

    /**
     * True when the adapter position is in the last row (cells counted as one span each).
     */
    protected boolean isBottom(RecyclerView parent, int pos, int spanCount) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return false;
        }
        int itemCount = adapter.getItemCount();
        int lastRowCount = itemCount % spanCount == 0 ? spanCount : itemCount % spanCount;
        return pos >= itemCount - lastRowCount;
    }

    /**
     * True when the adapter position is in the first row (cells counted as one span each).
     */
    protected boolean isTop(RecyclerView parent, int pos, int spanCount) {
        return pos < spanCount;
    }

    private static int spanIndex(View view) {
        Object lp = view.getLayoutParams();
        if (lp instanceof GridLayoutManager.LayoutParams) {
            return ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
        }
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) lp;
            return slp.isFullSpan() ? 0 : slp.getSpanIndex();
        }
        return 0;
    }

    private static int spanSize(View view, int spanCount) {
        Object lp = view.getLayoutParams();
        if (lp instanceof GridLayoutManager.LayoutParams) {
            return ((GridLayoutManager.LayoutParams) lp).getSpanSize();
        }
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            return ((StaggeredGridLayoutManager.LayoutParams) lp).isFullSpan() ? spanCount : 1;
        }
        return spanCount;
    }
}
