package com.cyteto.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between grid cells, plus room above the first row for the header and below the last row
 * for the bottom bar, which lie over the grid.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerWidth;
    private int headerHeight;
    private int bottomHeight;

    public DividerGridItemDecoration(Context context, int headerHeight, int bottomHeight) {
        this.dividerWidth = Math.round(context.getResources().getDisplayMetrics().density);
        this.headerHeight = headerHeight;
        this.bottomHeight = bottomHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int lastRowStart = count - ((count - 1) % spanCount + 1);
        outRect.set(0, 0, dividerWidth, dividerWidth);
        if (position < spanCount) {
            outRect.top = headerHeight;
        }
        if (position >= lastRowStart) {
            outRect.bottom = bottomHeight;
        }
    }
}
