/*
 * Bridges JavaScript calls to the static StremioUtils helpers. Locale, TV mode, tablet and Play
 * Services availability are exported as constants, and getResourceIdByName answers through a
 * promise. Every window, orientation and loader call except hideLoader goes through runOnActivity,
 * which reads the current activity on the calling thread and runs the helper with it on the UI
 * thread. A call made while no activity is current is dropped silently, and JavaScript gets no
 * error.
 */
package com.ralteno.utils;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.common.MapBuilder;

import java.util.Map;

/**
 * Exposes the StremioUtils calls that JS makes; window and loader calls act on the current
 * activity on the UI thread and do nothing without one.
 */
final class StremioUtilsModule extends ReactContextBaseJavaModule {

    /**
     * Evaluates to "StremioUtilsModule", the name JavaScript uses to look the module up and the
     * one ExampleTest expects.
     */
    private static final String REACT_CLASS = StremioUtilsModule.class.getSimpleName();

    /**
     * A window call that needs the current activity.
     */
    private interface ActivityCall {
        /**
         * Lets each window method pass only its helper call, while runOnActivity handles the null
         * check and the thread switch.
         */
        void run(Activity activity);
    }

    StremioUtilsModule(final ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public Map<String, Object> getConstants() {
        // React Native reads these values when it sets the module up, so JavaScript sees fixed
        // values rather than live queries.
        final Map<String, Object> constants = MapBuilder.newHashMap();
        constants.put("LOCALE", StremioUtils.getLocale());
        constants.put("IS_TV_UI_MODE", StremioUtils.isTvUiMode());
        constants.put("IS_TABLET", StremioUtils.isTablet());
        constants.put("IS_GOOGLE_PLAY_SERVICES_AVAILABLE", StremioUtils.isGooglePlayServicesAvailable());
        return constants;
    }

    @ReactMethod
    public void getResourceIdByName(final String resourceName, final String resourceType, final Promise promise) {
        // The promise is resolved with whatever the helper returns. No path here rejects it.
        promise.resolve(StremioUtils.getResourceIdByName(resourceName, resourceType));
    }

    /**
     * Reads the activity before switching threads and returns early when there is none. Window and
     * orientation changes must run on the UI thread, so the call is handed over to it.
     */
    private void runOnActivity(final ActivityCall call) {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the activity captured at call time, even if another activity has become
                // current by the time this runs.
                call.run(activity);
            }
        });
    }

    @ReactMethod
    public void setMainSystemUi() {
        runOnActivity(new ActivityCall() {
            @Override
            public void run(Activity activity) {
                StremioUtils.setMainSystemUi(activity);
            }
        });
    }

    @ReactMethod
    public void setPlayerSystemUi() {
        runOnActivity(new ActivityCall() {
            @Override
            public void run(Activity activity) {
                StremioUtils.setPlayerSystemUi(activity);
            }
        });
    }

    @ReactMethod
    public void setTranslucentSystemUi() {
        runOnActivity(new ActivityCall() {
            @Override
            public void run(Activity activity) {
                StremioUtils.setTranslucentSystemUi(activity);
            }
        });
    }

    @ReactMethod
    public void setNavigationButtonsColor(final String color) {
        runOnActivity(new ActivityCall() {
            @Override
            public void run(Activity activity) {
                // The colour string is passed on unparsed, so its format is for StremioUtils to
                // accept or reject.
                StremioUtils.setNavigationButtonsColor(activity, color);
            }
        });
    }

    @ReactMethod
    public void unlockAllOrientations() {
        runOnActivity(new ActivityCall() {
            @Override
            public void run(Activity activity) {
                StremioUtils.unlockAllOrientations(activity);
            }
        });
    }

    @ReactMethod
    public void lockToPortrait() {
        runOnActivity(new ActivityCall() {
            @Override
            public void run(Activity activity) {
                // The portrait and landscape locks, like unlockAllOrientations, act only on the
                // captured activity.
                StremioUtils.lockToPortrait(activity);
            }
        });
    }

    @ReactMethod
    public void lockToLandscape() {
        runOnActivity(new ActivityCall() {
            @Override
            public void run(Activity activity) {
                StremioUtils.lockToLandscape(activity);
            }
        });
    }

    @ReactMethod
    public void showLoader(final String title, final String message) {
        runOnActivity(new ActivityCall() {
            @Override
            public void run(Activity activity) {
                // Title and message are passed through unchanged.
                StremioUtils.showLoader(activity, title, message);
            }
        });
    }

    @ReactMethod
    public void hideLoader() {
        // Needs no activity, so unlike the other calls it still runs when none is current.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StremioUtils.hideLoader();
            }
        });
    }
}
