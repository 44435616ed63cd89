/*
 * Computes item offsets for a BaseQuickAdapter grid from a 9dp spacing, with different top, bottom
 * and full-width rules from the products decoration. getItemOffsets reads the inherited edge
 * checks and treats full-span staggered items as full width. It returns zero gaps for the
 * adapter's special item types, then sets half-spacing gaps and logs the flags for each content
 * item. isTop is overridden so that an item counts as top when its view type equals 1, falling
 * back to the inherited check otherwise.
 */
package com.velrono.android.module.ruyi.content;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.module.superfan.ui.view.CommonItemDecoration;

/**
 * <p/>Trade base样式为9dp的间距
 */

public class RYContentRecyclerViewDecoration extends CommonItemDecoration {

    public static final String TAG = RYContentRecyclerViewDecoration.class.getSimpleName();

    private int mSpacing;
    private int mHalfSpacing;

    public RYContentRecyclerViewDecoration(Context context) {
        super(0);
        // The shift-based half rounds down; for example, 27 px gives a half spacing of 13.
        mSpacing = Utils.dip2px(context, 9.0F);
        mHalfSpacing = mSpacing >> 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int pos = parent.getChildAdapterPosition(view);

        // A view without an adapter position returns before outRect is set, so it keeps its
        // previous contents.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }

        boolean isLeft = isLeft(view, spanCount);
        boolean isRight = isRight(view, spanCount);
        boolean isFull = isFull(view, spanCount);
        boolean isBottom = isBottom(parent, pos, spanCount);
        boolean isTop = isTop(parent, pos, spanCount);

        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

            if (lp.isFullSpan()) {
                isLeft = true;
                isRight = true;
                isFull = true;
            }
        }

        int left = 0, right = 0, top = 0, bottom = 0;
        if (parent.getAdapter() != null) {
            // The cast requires a BaseQuickAdapter; any other adapter type throws
            // ClassCastException.
            BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
            int itemViewType = adapter.getItemViewType(pos);
            // header, loading, footer and empty item types of BaseQuickAdapter
            if (itemViewType == 273 ||
                    itemViewType == 546 ||
                    itemViewType == 819 ||
                    itemViewType == 1365) {
                outRect.set(0, 0, 0, 0);
                return;
            }

            int position = pos - adapter.getHeaderLayoutCount();

            // Only items past the header count get offsets; header positions keep all zeros.
            if (position >= 0) {
                int spacing = 0;
                if (isLeft) {
                    spacing = mHalfSpacing;
                    right = spacing;
                    bottom = spacing;
                }

                if (isRight) {
                    spacing = mHalfSpacing;
                    left = spacing;
                    right = 0;
                    bottom = spacing;
                }

                // Top starts as the side half-spacing, which is 0 for an item on neither edge. It
                // is cleared for any item that isTop reports.
                top = spacing;
                if (isTop) {
                    top = 0;
                }

                // Unlike the products decoration, the last row gets only half spacing at the
                // bottom.
                if (isBottom) {
                    bottom = mHalfSpacing;
                }

                // Full-span items drop both side gaps. They end with left 0, right 0 and a
                // half-spacing bottom, plus a half-spacing top unless isTop holds.
                if (isFull) {
                    left = 0;
                    right = 0;
                }

                // Logs every content item each time its offsets are computed.
                VelronoLog.d(TAG, "getItemOffsets: position = " + position
                        + ", isLeft = " + isLeft
                        + ", isRight = " + isRight
                        + ", isTop = " + isTop
                        + ", isBottom = " + isBottom
                        + ", isFull = " + isFull);
            }
        }

        outRect.set(left, top, right, bottom);
    }

    @Override
    protected boolean isTop(RecyclerView parent, int pos, int spanCount) {
        if (parent.getAdapter() != null) {
            BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
            // The range check keeps out-of-range positions away from getItemViewType; those
            // positions, and a null adapter, fall through to the inherited check.
            if (pos >= 0 && pos < adapter.getItemCount()) {
                int itemViewType = adapter.getItemViewType(pos);
                return itemViewType == 1;
            }
        }

        return super.isTop(parent, pos, spanCount);
    }
}
