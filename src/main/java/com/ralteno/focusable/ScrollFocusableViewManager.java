/*
 * Makes ScrollFocusableView available to React Native as RCTScrollFocusableView, with one instance
 * per mounted element; the manager declares no props of its own.
 */
package com.ralteno.focusable;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

final class ScrollFocusableViewManager extends ViewGroupManager<ScrollFocusableView> {

    private static final String RCT_CLASS = "RCT" + ScrollFocusableView.class.getSimpleName();

    @Override
    public String getName() {
        return RCT_CLASS;
    }

    @Override
    protected ScrollFocusableView createViewInstance(final ThemedReactContext reactContext) {
        return new ScrollFocusableView(reactContext);
    }

}
