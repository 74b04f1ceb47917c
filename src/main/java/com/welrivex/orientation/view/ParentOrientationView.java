/*
 * Counts the view as portrait when its own height is at least its width, so a square counts as
 * portrait.
 */
package com.welrivex.orientation.view;

import android.content.Context;

final class ParentOrientationView extends OrientationView {

  public ParentOrientationView(Context context) {
    super(context);
  }

  @Override
  boolean isInPortrait() {
    return getHeight() >= getWidth();
  }
}
