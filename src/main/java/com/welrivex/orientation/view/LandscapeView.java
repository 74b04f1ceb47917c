/*
 * A ReactViewGroup subclass that adds only a distinct type and a context constructor.
 */
package com.welrivex.orientation.view;

import android.content.Context;

import com.facebook.react.views.view.ReactViewGroup;

final class LandscapeView extends ReactViewGroup {
  public LandscapeView(Context context) {
    super(context);
  }
}
