/*
 * Passes VIEW intents to JavaScript as a map holding url and type. getIntent reads the intent the
 * current activity was started with. The listener registered in initialize forwards each later
 * intent as a stremio:onNewIntent event through the emitter that initialize also sets. Both paths
 * go through extractIntentData, so both deliver the same shape.
 */
package com.ralteno.protocolHandler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

final class ProtocolHandlerModule extends ReactContextBaseJavaModule {

    private DeviceEventManagerModule.RCTDeviceEventEmitter mDeviceEventEmitter;

    /**
     * Only onNewIntent is handled. Any exception while extracting or emitting is swallowed, so a
     * failing intent simply produces no event.
     */
    private final ActivityEventListener mActivityEventListener = new ActivityEventListener() {
        @Override
        public void onNewIntent(final Intent intent) {
            try {
                final WritableMap result = extractIntentData(intent);
                // An intent that is not a VIEW with data still emits the event, with null as its
                // payload.
                mDeviceEventEmitter.emit("stremio:onNewIntent", result);
            } catch (final Exception e) {
                // The intent could not be forwarded; it is ignored
            }
        }

        @Override
        public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
            // Not used
        }
    };

    public ProtocolHandlerModule(final ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        super.initialize();

        // Listen for new intents from the activity and forward them to JS
        mDeviceEventEmitter = getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        getReactApplicationContext().addActivityEventListener(mActivityEventListener);
    }

    @ReactMethod
    public void getIntent(final Promise promise) {
        final Activity currentActivity = getCurrentActivity();
        // Resolving with null, rather than rejecting, makes a missing activity look like an intent
        // with nothing to open.
        if (currentActivity == null) {
            promise.resolve(null);
            return;
        }

        // The intent is read on the UI thread, and any exception there rejects the promise with
        // its message.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Intent intent = currentActivity.getIntent();
                    final WritableMap result = extractIntentData(intent);
                    promise.resolve(result);
                } catch (final Exception e) {
                    promise.reject(new JSApplicationIllegalArgumentException("Could not get the intent: " + e.getMessage()));
                }
            }
        });
    }

    private WritableMap extractIntentData(final Intent intent) throws Exception {
        if (intent == null) {
            return null;
        }

        final String action = intent.getAction();
        final Uri uri = intent.getData();

        // Only ACTION_VIEW with data yields a map; for example, such an intent with no MIME type
        // gives the url and a null type. Any other action, or missing data, yields null.
        if (Intent.ACTION_VIEW.equals(action) && uri != null) {
            final String sharedUrl = uri.toString();
            final String type = intent.getType();

            WritableMap params = Arguments.createMap();
            params.putString("url", sharedUrl);
            params.putString("type", type);

            return params;
        }

        return null;
    }

    @Override
    public String getName() {
        return "ProtocolHandler";
    }
}
