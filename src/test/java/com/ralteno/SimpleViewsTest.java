/*
 * Builds simple native views through ReactHost from a registered name and props given as
 * name-value pairs, then checks the Android view state the props produce: the switch's checked
 * state, scale and tints, the progress bar's level and ring, and the two gradients' drawable,
 * scaling and rotation. A fresh host is made before every test, so no view carries over.
 */
package com.ralteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleViewsTest {
    private ReactHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new ReactHost(new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void switchTakesItsProps() {
        final FrameLayout frame = mHost.createView("RCTStremioSwitch",
                "checked", true, "scale", 1.5, "trackColor", "#FF0000", "thumbColor", "#8000FF00");
        // The switch manager hands back a FrameLayout wrapping the switch, so the switch itself is
        // its first child.
        final SwitchCompat switchView = (SwitchCompat) frame.getChildAt(0);
        assertTrue(switchView.isChecked());
        assertEquals(1.5f, switchView.getScaleX(), 0f);
        assertEquals(1.5f, switchView.getScaleY(), 0f);
        // A six-digit colour gets full alpha, so "#FF0000" reads as Color.RED, 0xFFFF0000; the
        // eight-digit "#8000FF00" keeps its 0x80 alpha as given.
        assertEquals(Color.RED, switchView.getTrackTintList().getDefaultColor());
        assertEquals(0x8000FF00, switchView.getThumbTintList().getDefaultColor());
    }

    @Test
    public void switchThrowsOnUnparsableColour() {
        final FrameLayout frame = mHost.createView("RCTStremioSwitch");
        // An unparsable colour makes the prop update throw instead of being ignored.
        assertThrows(JSApplicationIllegalArgumentException.class,
                () -> mHost.update("RCTStremioSwitch", frame, "thumbColor", "greenish"));
    }

    @Test
    public void circularProgressFillsItsRing() {
        final ProgressBar progressBar = mHost.createView("RCTCircularProgressBar", "progress", 25.0);
        assertEquals(25, progressBar.getProgress());
        // A ProgressBar sets its drawable level to progress / max * 10000; with the default max of
        // 100, progress 25 gives 25 / 100 * 10000 = 2500.
        assertEquals(2500, progressBar.getProgressDrawable().getLevel());
        assertTrue(progressBar.getBackground() instanceof GradientDrawable);
    }

    @Test
    public void gradientsStretchAndTheSeekBarOneIsTurned() {
        final ImageView navBar = mHost.createView("RCTNavBarGradientView");
        final ImageView seekBar = mHost.createView("RCTSeekBarGradientView");
        for (ImageView gradient : new ImageView[]{navBar, seekBar}) {
            assertTrue(gradient.getDrawable() instanceof GradientDrawable);
            assertEquals(ImageView.ScaleType.FIT_XY, gradient.getScaleType());
        }
        // Only the seek-bar gradient is turned half round; the nav-bar one keeps its rotation of
        // zero.
        assertEquals(0f, navBar.getRotation(), 0f);
        assertEquals(180f, seekBar.getRotation(), 0f);
    }
}
