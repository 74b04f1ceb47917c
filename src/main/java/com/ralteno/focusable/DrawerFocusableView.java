/*
 * A React Native view group that manages focus for an enclosing DrawerLayout. When attached, it
 * makes the drawer container unfocusable and unclickable. Its accessible prop decides whether the
 * layout's second child and that child's descendants may take focus.
 */
package com.ralteno.focusable;

import android.content.Context;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.react.views.view.ReactViewGroup;
import com.ralteno.utils.StremioUtils;

final class DrawerFocusableView extends ReactViewGroup {

    public DrawerFocusableView(final Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The DrawerLayout is looked up for this view through StremioUtils.findParentOfClass. A
        // null result leaves everything unchanged.
        DrawerLayout parent = StremioUtils.findParentOfClass(this, DrawerLayout.class);
        if (parent != null) {

            parent.setFocusable(false);
            parent.setFocusableInTouchMode(false);
            parent.setClickable(false);

        }
    }

    public void setAccessible(final boolean accessible) {

        DrawerLayout parent = StremioUtils.findParentOfClass(this, DrawerLayout.class);
        if (parent != null) {

            int childCount = parent.getChildCount();
            // Only a layout with exactly two children is touched, and the child at index 1 is
            // treated as the wrapper. Any other child count leaves focus as it is.
            if (childCount == 2) {

                ViewGroup wrapper = (ViewGroup) parent.getChildAt(1);
                if (wrapper != null) {

                    wrapper.setFocusable(false);
                    wrapper.setFocusableInTouchMode(false);
                    wrapper.setClickable(false);

                    if (accessible) {
                        wrapper.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    } else {
                        wrapper.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                        // Blocking descendants does not move focus that is already inside, so
                        // focus held in this view is dropped explicitly.
                        clearFocus();
                    }

                }

            }

        }

    }

}
