/*
 * Registers ScreenFocusableView with React Native as RCTScreenFocusableView and passes each change
 * of the accessible prop to the view's own setAccessible.
 */
package com.ralteno.focusable;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public final class ScreenFocusableViewManager extends ViewGroupManager<ScreenFocusableView> {

    private static final String REACT_CLASS = "RCT" + ScreenFocusableView.class.getSimpleName();

    private static final String PROP_ACCESSIBLE = "accessible";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ScreenFocusableView createViewInstance(final ThemedReactContext reactContext) {
        return new ScreenFocusableView(reactContext);
    }

    /**
     * False records the focused descendant and blocks focus. True unblocks focus and requests it
     * again on the last recorded descendant, if there is one.
     */
    @ReactProp(name = PROP_ACCESSIBLE)
    public void setAccessible(final ScreenFocusableView wrapper, final boolean accessible) {
        wrapper.setAccessible(accessible);
    }

}
