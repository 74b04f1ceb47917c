/*
 * Stand-in for the native ad SDK, which is not served by any package registry: only the members
 * that the app calls. There is no ad network here.
 */
package com.mobfox.sdk.nativeads;

import com.mobfox.sdk.customevents.CustomEventNative;

public interface NativeListener {
    void onNativeReady(Native nativeAdObject, CustomEventNative customEventNative, NativeAd nativeAd);

    void onNativeError(Exception e);

    void onNativeClick(NativeAd nativeAd);
}
