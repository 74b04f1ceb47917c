/*
 * Shared by every row: while a horizontal row is being dragged it asks the RecyclerView found by
 * StremioUtils.findParentOfClass not to intercept touches, and it clears that request in every
 * other scroll state.
 */
package com.ralteno.recyclers.row;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralteno.utils.StremioUtils;

final class RowOnScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(@NonNull final RecyclerView scrollableView, final int newState) {
        final boolean preventTouches = newState == RecyclerView.SCROLL_STATE_DRAGGING;
        final RecyclerView parentRecyclerView = StremioUtils.findParentOfClass(scrollableView, RecyclerView.class);
        if (parentRecyclerView != null) {
            parentRecyclerView.requestDisallowInterceptTouchEvent(preventTouches);
        }
    }
}
