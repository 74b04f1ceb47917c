/*
 * Shows a Mobfox native ad as an image inside a React Native view, and tells JavaScript whether it
 * loaded. The constructor creates a Native client with this view as its listener and starts the
 * load right away. When the ad is ready, onNativeReady loads the ad's images and shows the first
 * one. Both that success and onNativeError go through onAdLoaded, which sends an onAdLoaded event
 * with a "loaded" boolean to the JS component for this view.
 */
package com.ralteno.mobfoxads;

import androidx.appcompat.widget.AppCompatImageView;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.mobfox.sdk.customevents.CustomEventNative;
import com.mobfox.sdk.nativeads.ImageItem;
import com.mobfox.sdk.nativeads.Native;
import com.mobfox.sdk.nativeads.NativeAd;
import com.mobfox.sdk.nativeads.NativeListener;
import com.ralteno.BuildConfig;

import java.util.List;

public class MobfoxAdView extends AppCompatImageView implements NativeListener {
    /**
     * Also used by MobfoxAdViewManager as the JS registration name, so the two must stay the same.
     */
    public static final String EVENT_LOADED = "onAdLoaded";
    private static final String TAG = MobfoxAdView.class.getSimpleName();
    private static final String API_KEY = "YOUR_MOBFOX_API_KEY";
    private static final String TEST_API_KEY = "YOUR_MOBFOX_TEST_API_KEY";

    private ThemedReactContext mContext;

    public MobfoxAdView(ThemedReactContext context) {
        super(context);
        Log.i(TAG, "new MobfoxAdView");

        mContext = context;

        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
        Native nativeAdClient = new Native(mContext);
        nativeAdClient.setListener(this);

        // ADS_ENABLED picks the live key, otherwise the test key is used.
        if (BuildConfig.ADS_ENABLED) {
            nativeAdClient.load(API_KEY);
        } else {
            nativeAdClient.load(TEST_API_KEY);
        }
    }

    @Override
    public void onNativeReady(Native nativeAdObject, CustomEventNative customEventNative, NativeAd nativeAdNative) {
        customEventNative.registerViewForInteraction(this);
        nativeAdNative.fireTrackers(mContext);
        nativeAdNative.loadImages(mContext, new NativeAd.ImagesLoadedListener() {
            @Override
            public void onImagesLoaded(NativeAd nativeAd) {
                List<ImageItem> images = nativeAd.getImages();
                // If the ad has no images, no event is sent at all, so JS never hears about this
                // load.
                if (!images.isEmpty()) {
                    setImageBitmap(images.get(0).getImg());
                    onAdLoaded(true);
                }
            }
        });
    }

    @Override
    public void onNativeError(Exception e) {
        Log.e(TAG, "onNativeError", e);
        onAdLoaded(false);
    }

    @Override
    public void onNativeClick(NativeAd nativeAd) {
    }

    private void onAdLoaded(boolean loaded) {
        Log.i(TAG, "onAdLoaded");

        RCTEventEmitter eventEmitter = mContext.getJSModule(RCTEventEmitter.class);
        // If the emitter is missing, the result is dropped without any log beyond the one above.
        if (eventEmitter != null) {
            WritableMap map = Arguments.createMap();
            map.putBoolean("loaded", loaded);
            // getId() is the React tag of this view, so only the JS component that owns it gets
            // the event.
            eventEmitter.receiveEvent(getId(), MobfoxAdView.EVENT_LOADED, map);
        }
    }
}
