/*
 * Lets React Native create RootOrientationView instances for JavaScript elements of the registered
 * name, another OrientationView variant.
 */
package com.welrivex.orientation.view;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * Exposes RootOrientationView to JS under the name "RCTRootOrientationView".
 */
final class RootOrientationViewManager extends ViewGroupManager<RootOrientationView> {

    /**
     * Evaluates to "RCTRootOrientationView". JavaScript must use exactly this name.
     */
    private static final String REACT_CLASS = "RCT" + RootOrientationView.class.getSimpleName();

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected RootOrientationView createViewInstance(final ThemedReactContext reactContext) {
        return new RootOrientationView(reactContext);
    }

}
