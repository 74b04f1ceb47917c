/*
 * Exposes an Android SwitchCompat to React Native, wrapped in a FrameLayout that React sizes and
 * positions. createViewInstance builds the wrapper with the switch as its only child. Each
 * @ReactProp setter reaches the switch through getChildAt(0), so all of them depend on the switch
 * staying at index 0. The switch can be neither focused nor tapped, so its checked state follows
 * the checked prop rather than user touches.
 */
package com.ralteno.switchview;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public final class SwitchViewManager extends SimpleViewManager<FrameLayout> {
    /**
     * The component name that JavaScript uses to look up this manager, so it must match the name
     * on the JS side.
     */
    private static final String RCTCLASS = "RCTStremioSwitch";

    private static final String PROP_CHECKED = "checked";
    private static final String PROP_SCALE = "scale";
    private static final String PROP_TRACK_COLOR = "trackColor";
    private static final String PROP_THUMB_COLOR = "thumbColor";

    @NonNull
    @Override
    protected FrameLayout createViewInstance(@NonNull ThemedReactContext reactContext) {
        SwitchCompat switchView = new SwitchCompat(reactContext);
        // Turning off focus and clicks keeps taps from toggling the switch locally and drifting
        // away from the checked prop.
        switchView.setFocusable(false);
        switchView.setClickable(false);

        // Prevent switch width and height from overflowing the view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        // The switch stays at its natural size, centred in the frame that React lays out.
        switchView.setLayoutParams(layoutParams);

        FrameLayout frameLayout = new FrameLayout(reactContext);
        frameLayout.addView(switchView);

        return frameLayout;
    }

    @ReactProp(name = PROP_CHECKED)
    public void setChecked(
            @NonNull FrameLayout parent,
            boolean isChecked
    ) {
        SwitchCompat switchView = (SwitchCompat) parent.getChildAt(0);

        switchView.setChecked(isChecked);
    }

    @ReactProp(name = PROP_SCALE)
    public void setScale(
            @NonNull FrameLayout parent,
            float scale
    ) {
        SwitchCompat switchView = (SwitchCompat) parent.getChildAt(0);

        // Scaling happens around the view's pivot, which is its centre by default, and leaves the
        // layout size unchanged. A scale above 1 can therefore draw past the frame's bounds.
        switchView.setScaleX(scale);
        switchView.setScaleY(scale);
    }

    @ReactProp(name = PROP_TRACK_COLOR)
    public void setTrackColor(
            @NonNull FrameLayout parent,
            String trackColor
    ) {
        SwitchCompat switchView = (SwitchCompat) parent.getChildAt(0);

        // trackColor must be a string Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB";
        // anything else throws IllegalArgumentException here. ColorStateList.valueOf gives every
        // state the same color, so checked and unchecked tracks match.
        switchView.setTrackTintList(ColorStateList.valueOf(Color.parseColor(trackColor)));
    }

    @ReactProp(name = PROP_THUMB_COLOR)
    public void setThumbColor(
            @NonNull FrameLayout parent,
            String thumbColor
    ) {
        SwitchCompat switchView = (SwitchCompat) parent.getChildAt(0);

        // Follows the same parsing rule as the track color and gives the thumb one color for all
        // states.
        switchView.setThumbTintList(ColorStateList.valueOf(Color.parseColor(thumbColor)));
    }

    @NonNull
    @Override
    public String getName() {
        return RCTCLASS;
    }
}
