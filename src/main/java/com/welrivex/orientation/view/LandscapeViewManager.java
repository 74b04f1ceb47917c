/*
 * Lets React Native create LandscapeView instances for JavaScript elements of the registered name.
 * OrientationView shows such children only when not in portrait.
 */
package com.welrivex.orientation.view;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * Exposes LandscapeView to JS under the name "RCTLandscapeView".
 */
final class LandscapeViewManager extends ViewGroupManager<LandscapeView> {

    /**
     * Evaluates to "RCTLandscapeView". JavaScript must use exactly this name.
     */
    private static final String REACT_CLASS = "RCT" + LandscapeView.class.getSimpleName();

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected LandscapeView createViewInstance(final ThemedReactContext reactContext) {
        return new LandscapeView(reactContext);
    }

}
