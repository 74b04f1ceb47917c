/*
 * Starts the React Native side of the app. The host built here tells React Native to load the
 * JavaScript entry module "index", to enable developer support only in debug builds, and which
 * packages supply native modules and views. During onCreate the application stores itself in a
 * static field, so the static getters can hand a context and resources to code that holds no
 * context of its own.
 */
package com.ralteno;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.ralteno.edittext.EditTextPackage;
import com.ralteno.focusable.FocusablePackage;
import com.ralteno.gradient.GradientPackage;
import com.ralteno.intentmanager.IntentManagerPackage;
import com.ralteno.mobfoxads.MobfoxAdsPackage;
import com.ralteno.progress.ProgressPackage;
import com.ralteno.protocolHandler.ProtocolHandlerPackage;
import com.ralteno.recyclers.RecyclersPackage;
import com.ralteno.switchview.SwitchViewPackage;
import com.ralteno.utils.StremioUtilsPackage;
import com.welrivex.orientation.view.OrientationViewPackage;

import java.util.Arrays;
import java.util.List;

/**
 * Application that lists every React package of the app and keeps itself reachable for the static
 * helpers.
 */
public final class MainApplication extends Application implements ReactApplication {

    /**
     * Set in onCreate. Until then getAppContext returns null and getAppResources throws a
     * NullPointerException.
     */
    private static MainApplication sInstance;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // Follows the build type, so release builds never enable the developer menu or load
            // the bundle from a development server.
            return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // MainReactPackage supplies React Native's stock modules and views, and the rest add
            // the app's own. ExampleTest expects the app's modules and view managers in the order
            // of this list.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new StremioUtilsPackage(),
                    new IntentManagerPackage(),
                    new ProtocolHandlerPackage(),
                    new FocusablePackage(),
                    new ProgressPackage(),
                    new GradientPackage(),
                    new SwitchViewPackage(),
                    new EditTextPackage(),
                    new MobfoxAdsPackage(),
                    new RecyclersPackage(),
                    new OrientationViewPackage());
        }

        @Override
        protected String getJSMainModuleName() {
            // The bundle's entry module; with developer support on, it is requested from the
            // development server under this name.
            return "index";
        }
    };

    public static Context getAppContext() {
        return sInstance;
    }

    public static Resources getAppResources() {
        return sInstance.getResources();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so activity code can use the
        // static getters.
        sInstance = this;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

}
