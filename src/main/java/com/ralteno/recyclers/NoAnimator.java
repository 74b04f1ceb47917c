/*
 * Makes RecyclerView changes appear instantly. Every appear, disappear, move or change callback
 * reports the holder finished at once and returns false, so RecyclerView never schedules
 * runPendingAnimations work. With nothing ever running, the end and run callbacks have nothing to
 * do.
 */
package com.ralteno.recyclers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator that runs no animation: every change is finished as soon as it is reported.
 */
public final class NoAnimator extends RecyclerView.ItemAnimator {
    @Override
    public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @Nullable ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(viewHolder);
        // Returning false tells RecyclerView that no runPendingAnimations call is needed, because
        // the holder was already reported finished.
        return false;
    }

    @Override
    public boolean animateAppearance(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animatePersistence(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(oldHolder);
        // When an item is rebound in place, old and new holder are the same object, so it is
        // reported finished only once.
        if (newHolder != oldHolder) {
            dispatchAnimationFinished(newHolder);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
    }

    @Override
    public void endAnimations() {
    }

    @Override
    public boolean isRunning() {
        // Always false, because no animation is ever left running between callbacks.
        return false;
    }
}
