/*
 * Stand-in for React Native's engine: the Robolectric shadows that keep its native libraries out (README, "Stand-ins").
 */
package com.ralteno;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-ins for the parts of React Native that need its native libraries, which cannot load here.
 */
public final class ReactShadows {
    private ReactShadows() {
    }

    /** The bridge's native library is not loaded. */
    @Implements(ReactBridge.class)
    public static final class ShadowReactBridge {
        /**
         * The empty body means the bridge's static setup loads nothing, so the class can be used
         * in a plain JVM.
         */
        @Implementation
        public static void staticInit() {
        }
    }

    /** Maps and arrays for JavaScript are plain Java ones instead of native ones. */
    @Implements(Arguments.class)
    public static final class ShadowArguments {
        @Implementation
        public static WritableMap createMap() {
            // Tests compare event payloads with JavaOnlyMap.of(...) by equals, which relies on the
            // maps made here being JavaOnlyMaps too.
            return new JavaOnlyMap();
        }

        @Implementation
        public static WritableArray createArray() {
            return new JavaOnlyArray();
        }
    }

    /** The JavaScript app is not started; ReactHost plays the bridge. */
    @Implements(ReactActivityDelegate.class)
    public static final class ShadowReactActivityDelegate {
        /**
         * No JavaScript bundle runs, so views and modules are driven directly through ReactHost.
         */
        @Implementation
        protected void loadApp(String appKey) {
        }
    }
}
