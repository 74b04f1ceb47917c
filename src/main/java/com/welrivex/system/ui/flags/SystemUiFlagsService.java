package com.welrivex.system.ui.flags;

import android.app.Activity;

/**
 * Applies system UI visibility flags to an activity's window; call it on the UI thread.
 */
public final class SystemUiFlagsService {
  private SystemUiFlagsService() {
    // Prevent class instantiation.
  }

  public static void setSystemUiFlags(Activity activity, int flags) {
    // Replaces every visibility flag at once, so pass the full combined set.
    activity.getWindow().getDecorView().setSystemUiVisibility(flags);
  }
}
