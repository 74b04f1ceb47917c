/*
 * Base for views that switch between portrait and landscape content. On every layout pass it asks
 * the subclass for the orientation, shows the PortraitView or LandscapeView children to match, and
 * sets the other kind to GONE. Children of any other type keep their visibility.
 */
package com.welrivex.orientation.view;

import android.content.Context;
import android.view.View;

import com.facebook.react.views.view.ReactViewGroup;

/**
 * Shows its PortraitView children while in portrait and its LandscapeView children otherwise;
 * subclasses decide what portrait means.
 */
abstract class OrientationView extends ReactViewGroup {

  OrientationView(Context context) {
    super(context);
  }

  /**
   * Read once per layout pass, so a change of orientation takes effect only at the next layout.
   */
  abstract boolean isInPortrait();

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    final boolean portrait = isInPortrait();
    for (int i = 0; i < getChildCount(); i++) {
      final View child = getChildAt(i);
      if (child instanceof PortraitView) {
        child.setVisibility(portrait ? VISIBLE : GONE);
      } else if (child instanceof LandscapeView) {
        child.setVisibility(portrait ? GONE : VISIBLE);
      }
    }
  }
}
