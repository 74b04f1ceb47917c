package com.ralteno.recyclers.row;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays out the items of one group row.
 */
final class RowLayoutManager extends LinearLayoutManager {
    /**
     * Orientation and direction come from the caller, not fixed here.
     */
    RowLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
