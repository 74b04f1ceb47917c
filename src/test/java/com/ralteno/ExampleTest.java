/*
 * Protects the registration list in MainApplication. It starts the host from a launcher intent,
 * collects the names of the native modules and then of the view managers, prints what each
 * exports, and compares the names with a fixed list.
 */
package com.ralteno;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start, as React Native does it: MainActivity, then every native module and view manager of
 * the listed packages, each printed with its exported constants.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleTest {
    @Test
    public void startsAndRegistersEveryPackage() throws Exception {
        final ReactHost host = new ReactHost(new Intent(Intent.ACTION_MAIN));
        final List<String> names = new ArrayList<>();
        for (NativeModule module : host.modules) {
            // The framework's UI manager module is left out of both the output and the expected
            // list.
            if (module instanceof UIManagerModule) {
                continue;
            }
            // Calling getConstants here, and the view managers' exported-constant getters below,
            // runs their setup code, so an exception in any of them fails the test. The cast
            // assumes every other module extends BaseJavaModule.
            System.out.println("module " + module.getName() + " " + ((BaseJavaModule) module).getConstants());
            names.add(module.getName());
        }
        for (ViewManager viewManager : host.viewManagers) {
            System.out.println("view " + viewManager.getName() + " " + viewManager.getExportedViewConstants()
                    + " " + viewManager.getExportedCustomDirectEventTypeConstants());
            names.add(viewManager.getName());
        }
        // Module names come first, in package order, then view manager names, in package order.
        // Adding a package to MainApplication, removing one or reordering them must be mirrored in
        // this list.
        assertEquals(Arrays.asList("StremioUtilsModule", "IntentManagerModule", "ProtocolHandler",
                "RCTDrawerFocusableView", "RCTScreenFocusableView", "RCTScrollFocusableView",
                "RCTCircularProgressBar", "RCTNavBarGradientView", "RCTSeekBarGradientView", "RCTStremioSwitch",
                "StremioTextInputManager", "RCTMobfoxAdView", "RCTGridRecyclerView", "RCTGroupsRecyclerView",
                "RCTParentOrientationView", "RCTRootOrientationView", "RCTPortraitView", "RCTLandscapeView"), names);
    }
}
