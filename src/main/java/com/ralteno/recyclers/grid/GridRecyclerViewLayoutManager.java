package com.ralteno.recyclers.grid;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Vertical grid layout for GridRecyclerView; its span count follows the grid's shape.
 */
final class GridRecyclerViewLayoutManager extends GridLayoutManager {
    /**
     * spanCount must be at least 1; GridLayoutManager rejects smaller values.
     */
    GridRecyclerViewLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
