package com.ralteno.focusable;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.facebook.react.views.view.ReactViewGroup;

/**
 * Brings a newly focused descendant on screen, so that an enclosing scroll view scrolls to it.
 */
final class ScrollFocusableView extends ReactViewGroup {

    public ScrollFocusableView(final Context context) {
        super(context);
    }

    @Override
    public void requestChildFocus(final View child, final View focused) {
        // The parent records the focus change first.
        super.requestChildFocus(child, focused);

        final Rect focusedRect = new Rect();
        // The rect starts in focused's own coordinates; the offset turns it into this view's, as
        // requestRectangleOnScreen expects.
        focused.getDrawingRect(focusedRect);
        offsetDescendantRectToMyCoords(focused, focusedRect);
        // Each parent, a scroll view included, may shift to reveal it.
        requestRectangleOnScreen(focusedRect);
    }

}
