package com.ralteno.recyclers.row;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralteno.utils.StremioUtils;

/**
 * Spaces the items of a row with a gap after each item but the last, so the row ends flush.
 */
final class RowItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Computed once, when the class loads, from the display density at that time.
     */
    private static final int SPACING = (int) StremioUtils.dpToPx(8F);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int position = parent.getChildAdapterPosition(view);
        final int itemCount = parent.getAdapter().getItemCount();
        // With 3 items the right offsets are 8dp, 8dp, 0; a view with no adapter position (-1)
        // still gets the gap.
        outRect.set(0, 0, position < itemCount - 1 ? SPACING : 0, 0);
    }
}
