/*
 * Stand-in for the native ad SDK, which is not served by any package registry: only the members
 * that the app calls. There is no ad network here.
 */
package com.mobfox.sdk.nativeads;

import android.graphics.Bitmap;

public class ImageItem {
    private final Bitmap mImg;

    public ImageItem(Bitmap img) {
        mImg = img;
    }

    public Bitmap getImg() {
        return mImg;
    }
}
