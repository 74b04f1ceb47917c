/*
 * Lets React Native create ParentOrientationView instances for JavaScript elements of the
 * registered name. That view is one of the OrientationView variants, deciding portrait in its own
 * way.
 */
package com.welrivex.orientation.view;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * Exposes ParentOrientationView to JS under the name "RCTParentOrientationView".
 */
final class ParentOrientationViewManager extends ViewGroupManager<ParentOrientationView> {

    /**
     * Evaluates to "RCTParentOrientationView". JavaScript must use exactly this name.
     */
    private static final String REACT_CLASS = "RCT" + ParentOrientationView.class.getSimpleName();

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ParentOrientationView createViewInstance(final ThemedReactContext reactContext) {
        return new ParentOrientationView(reactContext);
    }

}
