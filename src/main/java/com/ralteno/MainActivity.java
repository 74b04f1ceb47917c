package com.ralteno;

import com.facebook.react.ReactActivity;

/**
 * The single activity; it hosts the JavaScript app registered under the main component name.
 */
public final class MainActivity extends ReactActivity {

    @Override
    protected String getMainComponentName() {
        // JS must register its root component under exactly this name, or the activity has nothing
        // to show.
        return "ralteno";
    }

}
