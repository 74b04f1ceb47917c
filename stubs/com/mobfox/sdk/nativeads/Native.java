/*
 * Stand-in for the native ad SDK, which is not served by any package registry: only the members
 * that the app calls. There is no ad network here.
 */
package com.mobfox.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Native {
    private final Context mContext;
    private NativeListener mListener;

    public Native(Context context) {
        mContext = context;
    }

    public void setListener(NativeListener listener) {
        mListener = listener;
    }

    /**
     * Reports, later on the main thread as a network answer would come, that no ad could be had.
     */
    public void load(final String apiKey) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onNativeError(new Exception("No ad network to load an ad for " + apiKey));
                }
            }
        });
    }
}
