/*
 * Stand-in for the native ad SDK, which is not served by any package registry: only the members
 * that the app calls. There is no ad network here.
 */
package com.mobfox.sdk.nativeads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad and its images; with no network, its images are the ones it was given.
 */
public class NativeAd {
    public interface ImagesLoadedListener {
        void onImagesLoaded(NativeAd nativeAd);
    }

    private final List<ImageItem> mImages = new ArrayList<>();

    public List<ImageItem> getImages() {
        return mImages;
    }

    /**
     * Impression trackers are URLs to call; there is no network to call them on.
     */
    public void fireTrackers(Context context) {
    }

    public void loadImages(Context context, ImagesLoadedListener listener) {
        listener.onImagesLoaded(this);
    }
}
