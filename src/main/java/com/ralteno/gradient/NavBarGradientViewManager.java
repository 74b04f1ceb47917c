/*
 * Provides RCTNavBarGradientView, a plain image view that shows the gradient_background drawable
 * stretched over whatever bounds layout gives it.
 */
package com.ralteno.gradient;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.ralteno.R;

final class NavBarGradientViewManager extends SimpleViewManager<AppCompatImageView> {

    private static final String RCT_CLASS = "RCTNavBarGradientView";

    @Override
    protected AppCompatImageView createViewInstance(final ThemedReactContext reactContext) {
        final AppCompatImageView gradientImage = new AppCompatImageView(reactContext);
        gradientImage.setImageResource(R.drawable.gradient_background);
        // FIT_XY scales width and height independently, so the gradient fills the view without
        // keeping its aspect ratio.
        gradientImage.setScaleType(ImageView.ScaleType.FIT_XY);
        return gradientImage;
    }

    @Override
    public String getName() {
        return RCT_CLASS;
    }

}
