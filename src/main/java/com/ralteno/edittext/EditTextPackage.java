package com.ralteno.edittext;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the text input that submits on the remote's centre key with React Native. It provides no native modules.
 */
public final class EditTextPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(final ReactApplicationContext reactContext) {
        // An empty, immutable list, because this package adds a view only.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(final ReactApplicationContext reactContext) {
        // A new manager instance is built on every call.
        return Arrays.<ViewManager>asList(new StremioTextInputManager());
    }

}
