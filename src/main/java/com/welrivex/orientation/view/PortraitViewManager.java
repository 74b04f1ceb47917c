/*
 * Lets React Native create PortraitView instances for JavaScript elements of the registered name.
 * OrientationView shows such children only in portrait.
 */
package com.welrivex.orientation.view;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * Exposes PortraitView to JS under the name "RCTPortraitView".
 */
final class PortraitViewManager extends ViewGroupManager<PortraitView> {

    /**
     * Evaluates to "RCTPortraitView". JavaScript must use exactly this name.
     */
    private static final String REACT_CLASS = "RCT" + PortraitView.class.getSimpleName();

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected PortraitView createViewInstance(final ThemedReactContext reactContext) {
        return new PortraitView(reactContext);
    }

}
