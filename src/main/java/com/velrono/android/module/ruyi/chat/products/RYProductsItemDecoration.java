/*
 * Supplies per-item offsets for a grid or staggered-grid RecyclerView whose adapter is a
 * BaseQuickAdapter. getItemOffsets asks the inherited CommonItemDecoration checks for the item's
 * left or right edge and first or last row. It treats full-span staggered items as touching both
 * edges and gives the adapter's special item types no offsets. It then builds the left, top, right
 * and bottom gaps from a 7dp spacing and its half.
 */
package com.velrono.android.module.ruyi.chat.products;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.module.superfan.ui.view.CommonItemDecoration;

/**
 * <p/>商品
 */

public class RYProductsItemDecoration extends CommonItemDecoration {

    private int mSpacing;
    private int mHalfSpacing;

    public RYProductsItemDecoration(Context context) {
        super(0);
        // Half spacing comes from a right shift, so an odd pixel count rounds down: if dip2px
        // gives 21, mHalfSpacing is 10.
        mSpacing = Utils.dip2px(context, 7.0F);
        mHalfSpacing = mSpacing >> 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int pos = parent.getChildAdapterPosition(view);

        // A view without an adapter position gets no new offsets; outRect keeps whatever it
        // already holds.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }

        boolean isLeft = isLeft(view, spanCount);
        boolean isRight = isRight(view, spanCount);
        isFull(view, spanCount);
        boolean isBottom = isBottom(parent, pos, spanCount);
        boolean isTop = isTop(parent, pos, spanCount);

        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

            if (lp.isFullSpan()) {
                isLeft = true;
                isRight = true;
            }
        }

        int left = 0, right = 0, top = 0, bottom = 0;
        if (parent.getAdapter() != null) {
            // The cast requires the adapter to be a BaseQuickAdapter; any other adapter type
            // throws ClassCastException here.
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

            // Items that fall within the header count keep all-zero offsets. An item matching
            // neither edge leaves spacing at 0, so it gets no top or side gap.
            if (position >= 0) {
                int spacing = 0;
                if (isLeft) {
                    spacing = mHalfSpacing;
                    right = spacing;
                    bottom = spacing;
                }

                // A full-span item has both flags set, so this block runs after the left one and
                // leaves left at half spacing and right at 0.
                if (isRight) {
                    spacing = mHalfSpacing;
                    left = spacing;
                    right = 0;
                    bottom = spacing;
                }

                if (!isTop) {
                    top = spacing;
                }

                // The last row gets the full spacing at the bottom, overriding the half spacing
                // set above.
                if (isBottom) {
                    bottom = mSpacing;
                }

            }
        }

        outRect.set(left, top, right, bottom);
    }
}
