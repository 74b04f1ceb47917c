package com.ralteno.utils;

import android.view.View;

/**
 * Forces an immediate measure and layout of a view at its current size and position, for views
 * whose changes would not otherwise be laid out.
 */
public final class ReactLayoutRunnable implements Runnable {
    private final View mView;

    /**
     * A Runnable to measure and layout a view.
     *
     * @param view The view to Measure and Layout.
     */
    public ReactLayoutRunnable(View view) {
        mView = view;
    }

    @Override
    public void run() {
        // EXACTLY specs keep the view at its existing width and height; only its children are
        // remeasured.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mView.getWidth(), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mView.getHeight(), View.MeasureSpec.EXACTLY);
        mView.measure(widthMeasureSpec, heightMeasureSpec);
        mView.layout(mView.getLeft(), mView.getTop(), mView.getRight(), mView.getBottom());
    }
}
