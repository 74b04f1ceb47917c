/*
 * Stand-in for the native ad SDK, which is not served by any package registry: only the members
 * that the app calls. There is no ad network here.
 */
package com.mobfox.sdk.customevents;

import android.view.View;

/**
 * The ad network's adapter for one native ad; with no network there is no click to follow.
 */
public class CustomEventNative {
    public void registerViewForInteraction(View view) {
    }
}
