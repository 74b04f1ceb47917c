/*
 * Registers the four orientation view managers when React Native reads the app's packages. Its
 * native module list is the shared empty, immutable list.
 */
package com.welrivex.orientation.view;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the orientation views with React Native. It provides no native modules.
 */
public final class OrientationViewPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(final ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(final ReactApplicationContext reactContext) {
        // ExampleTest expects this order: parent, root, portrait, landscape.
        return Arrays.<ViewManager>asList(new ParentOrientationViewManager(), new RootOrientationViewManager(),
                new PortraitViewManager(), new LandscapeViewManager());
    }

}
