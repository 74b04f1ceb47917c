/*
 * Lets JavaScript launch another activity from an action and a list of URI entries, whose keys and
 * type strings getConstants exposes. performActivityIntent builds the intent on the calling
 * thread. When a subs entry is present, it fetches the captions and saves them in a background
 * task. Then, on the UI thread, it invokes the callback and starts the activity.
 */
package com.ralteno.intentmanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import bolts.Continuation;
import bolts.Task;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.ralteno.utils.StremioUtils;

import java.util.Map;
import java.util.concurrent.Callable;

final class IntentManagerModule extends ReactContextBaseJavaModule {

    private static final String REACT_CLASS = IntentManagerModule.class.getSimpleName();

    private static final String DATA_TYPE_KEY = "DATA_TYPE";
    private static final String DATA_URI_KEY = "DATA_URI";

    private static final String SUBS_DATA_TYPE = "subs";
    private static final String VLC_SUBS_DATA_TYPE = "subtitles_location";

    IntentManagerModule(final ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = MapBuilder.newHashMap();
        constants.put("DATA_TYPE_KEY", DATA_TYPE_KEY);
        constants.put("DATA_URI_KEY", DATA_URI_KEY);
        constants.put("ACTION_VIEW", Intent.ACTION_VIEW);
        constants.put("VIDEO_DATA_TYPE", "video/*");
        constants.put("SUBS_DATA_TYPE", SUBS_DATA_TYPE);
        return constants;
    }

    @ReactMethod
    public void performActivityIntent(final String action, final ReadableArray uriData, final Callback callback) {

        // With no current activity the call returns at once: no activity is started and the
        // callback is never invoked.
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }

        final Intent intent = new Intent(action);
        String subsDataUri = null;

        if (uriData != null && uriData.size() > 0) {

            for (int i = 0; i < uriData.size(); i++) {

                final ReadableMap uriItem = uriData.getMap(i);
                if (uriItem != null) {

                    final String dataUri = uriItem.isNull(DATA_URI_KEY) ? null : uriItem.getString(DATA_URI_KEY);
                    final String dataType = uriItem.isNull(DATA_TYPE_KEY) ? null : uriItem.getString(DATA_TYPE_KEY);

                    if (dataUri != null) {

                        if (i == 0) {
                            final Uri data = Uri.parse(dataUri);
                            if (dataType != null) {
                                intent.setDataAndType(data, dataType);
                            } else {
                                intent.setData(data);
                            }
                        } else if (dataType != null) {
                            if (dataType.equals(SUBS_DATA_TYPE)) {
                                subsDataUri = dataUri;
                            } else {
                                intent.putExtra(dataType, dataUri);
                            }
                        }
                    }
                }
            }
        }

        // The background callable can only capture effectively final locals, hence the copy.
        final String finalSubsDataUri = subsDataUri;
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (finalSubsDataUri != null) {
                    // No caption delay: the offset is 0 ms.
                    final String localCaptionsUrl = StremioUtils.getProxyCaptionsUrl(StremioUtils.getIpAddress(), finalSubsDataUri, 0L);
                    // The captions are fetched through the proxy URL and written to a file. The
                    // subtitles_location extra carries that file path, not the original URI.
                    final String captionsFilePath = StremioUtils.saveCaptionsToFile(localCaptionsUrl);
                    intent.putExtra(VLC_SUBS_DATA_TYPE, captionsFilePath);
                }
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            // Bolts continueWith runs even when the background task failed, so the activity still
            // starts, just without the subtitles extra. UI_THREAD_EXECUTOR puts the callback and
            // startActivity on the main thread.
            @Override
            public Void then(final Task<Void> task) throws Exception {
                callback.invoke();
                currentActivity.startActivity(intent);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

}
