/*
 * Registers ProtocolHandlerModule, named ProtocolHandler on the JavaScript side, as this package's
 * only native module; the package adds no view managers and returns an empty list for them.
 */
package com.ralteno.protocolHandler;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ProtocolHandlerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(final ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new ProtocolHandlerModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(final ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
