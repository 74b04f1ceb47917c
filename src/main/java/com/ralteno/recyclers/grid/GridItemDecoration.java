/*
 * Spaces grid cells apart: a cell gets a right gap unless it is in the last column, and a bottom
 * gap unless it is in the last row, so the outer edges stay flush.
 */
package com.ralteno.recyclers.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralteno.utils.StremioUtils;

final class GridItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACING = (int) StremioUtils.dpToPx(8F);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int position = parent.getChildAdapterPosition(view);
        final int itemCount = parent.getAdapter().getItemCount();
        final int spanCount = ((GridRecyclerViewLayoutManager) parent.getLayoutManager()).getSpanCount();
        // For 7 items in 3 spans, rows is 3; position 6 is row 2, column 0, so it gets a right gap
        // and no bottom gap.
        final int rows = (int) Math.ceil((double) itemCount / spanCount);
        final int row = position / spanCount;
        final int column = position % spanCount;
        outRect.right = column < spanCount - 1 ? SPACING : 0;
        outRect.bottom = row < rows - 1 ? SPACING : 0;
        outRect.left = 0;
        outRect.top = 0;
    }
}
