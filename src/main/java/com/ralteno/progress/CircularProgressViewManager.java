/*
 * Provides RCTCircularProgressBar, a determinate ProgressBar drawn with the circular_progress_bar
 * and circular_progress_background drawables, whose progress prop is set from JavaScript.
 */
package com.ralteno.progress;

import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.ralteno.R;

public final class CircularProgressViewManager extends SimpleViewManager<ProgressBar> {

    private static final String RCT_CLASS = "RCTCircular" + ProgressBar.class.getSimpleName();

    private static final String PROGRESS_PROP = "progress";

    @Override
    public String getName() {
        return RCT_CLASS;
    }

    @Override
    protected ProgressBar createViewInstance(final ThemedReactContext reactContext) {

        // The horizontal style yields a determinate bar whose level is drawn by its progress
        // drawable, and the circular drawables set below replace that drawable.
        final int progressBarStyle = android.R.attr.progressBarStyleHorizontal;
        final ProgressBar progressBar = new ProgressBar(reactContext, null, progressBarStyle);

        progressBar.setIndeterminate(false);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(reactContext, R.drawable.circular_progress_bar));
        progressBar.setBackground(ContextCompat.getDrawable(reactContext, R.drawable.circular_progress_background));
        // With a maximum of 100 the progress prop reads as a percentage, so 25 fills a quarter.
        // ProgressBar clamps values below 0 or above 100.
        progressBar.setMax(100);

        return progressBar;
    }

    @ReactProp(name = PROGRESS_PROP)
    public void setProgress(final ProgressBar progressBar, final int progress) {
        progressBar.setProgress(progress);
    }

}
