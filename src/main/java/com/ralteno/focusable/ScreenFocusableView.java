/*
 * Extends the focus toggle so that the descendant holding focus when access is blocked gets focus
 * back once access returns.
 */
package com.ralteno.focusable;

import android.content.Context;
import android.view.View;

final class ScreenFocusableView extends FocusableView {

    private View mFocusedView;

    public ScreenFocusableView(final Context context) {
        super(context);
    }

    @Override
    public void setAccessible(final boolean accessible) {

        if (!accessible) {
            // This must run before super.setAccessible, because its clearFocus would leave
            // findFocus returning null.
            mFocusedView = findFocus();
        }

        super.setAccessible(accessible);

        if (accessible) {
            if (mFocusedView != null) {
                mFocusedView.requestFocus();
            }
        }

    }

}
