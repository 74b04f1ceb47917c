/*
 * Exposes DrawerFocusableView to JavaScript under the name RCTDrawerFocusableView and passes its
 * boolean accessible prop on to the view.
 */
package com.ralteno.focusable;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public final class DrawerFocusableViewManager extends ViewGroupManager<DrawerFocusableView> {

    private static final String REACT_CLASS = "RCT" + DrawerFocusableView.class.getSimpleName();

    private static final String PROP_ACCESSIBLE = "accessible";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected DrawerFocusableView createViewInstance(final ThemedReactContext reactContext) {
        return new DrawerFocusableView(reactContext);
    }

    /**
     * React Native calls this when the accessible prop changes. A removed prop arrives as false,
     * the ReactProp boolean default, which blocks focus.
     */
    @ReactProp(name = PROP_ACCESSIBLE)
    public void setAccessible(final DrawerFocusableView wrapper, final boolean accessible) {
        wrapper.setAccessible(accessible);
    }

}
