/*
 * Provides RCTSeekBarGradientView, the same stretched gradient_background image as the navigation
 * bar gradient but turned upside down.
 */
package com.ralteno.gradient;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.ralteno.R;

final class SeekBarGradientViewManager extends SimpleViewManager<AppCompatImageView> {

    private static final String RCT_CLASS = "RCTSeekBarGradientView";

    @Override
    protected AppCompatImageView createViewInstance(final ThemedReactContext reactContext) {
        final AppCompatImageView gradientImage = new AppCompatImageView(reactContext);
        gradientImage.setImageResource(R.drawable.gradient_background);
        gradientImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // A 180 degree rotation about the view's centre swaps the gradient's start and end edges
        // without changing the area it covers.
        gradientImage.setRotation(180f);
        return gradientImage;
    }

    @Override
    public String getName() {
        return RCT_CLASS;
    }

}
