/*
 * Decides portrait from the root view's size rather than this view's: height at least width,
 * squares included.
 */
package com.welrivex.orientation.view;

import android.content.Context;

final class RootOrientationView extends OrientationView {
  public RootOrientationView(Context context) {
    super(context);
  }

  @Override
  boolean isInPortrait() {
    return getRootView().getHeight() >= getRootView().getWidth();
  }
}
