/*
 * A view group whose accessible prop decides whether its descendants may take focus; false also
 * clears any focus held inside it.
 */
package com.ralteno.focusable;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.react.views.view.ReactViewGroup;

class FocusableView extends ReactViewGroup {

    public FocusableView(final Context context) {
        super(context);
    }

    public void setAccessible(final boolean accessible) {
        if (accessible) {
            // FOCUS_AFTER_DESCENDANTS offers focus to the children before this view itself.
            setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        } else {
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            clearFocus();
        }
    }

}
