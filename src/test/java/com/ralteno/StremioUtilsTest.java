/*
 * Drives the utility module through ReactHost by method name and checks the effects on the host's
 * activity: window bar colours, flags and system UI visibility, requested orientation, the loading
 * dialog, and the constants and resource ids it reports. Each module call is followed by draining
 * the main looper, so UI work the module posts has run before the assertions look. A test may make
 * several calls in turn on one host, and each later state is checked against what the earlier
 * calls left.
 */
package com.ralteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.react.bridge.PromiseImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StremioUtilsTest {
    private ReactHost mHost;

    /**
     * The host is created on the first call of each test, as JUnit makes a new test instance per
     * test; every call then idles the main looper so work posted to it is done before this
     * returns.
     */
    private void call(String method, Object... args) throws Exception {
        if (mHost == null) {
            mHost = new ReactHost(new Intent(Intent.ACTION_MAIN));
        }
        mHost.call("StremioUtilsModule", method, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void systemUiSetsBarsScreenOnAndFlags() throws Exception {
        call("setPlayerSystemUi");
        final Window window = mHost.activity.getWindow();
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        // Zero is a fully transparent colour, the same value as Color.TRANSPARENT.
        assertEquals(0, window.getNavigationBarColor());
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                window.getDecorView().getSystemUiVisibility());

        // Going back to the main UI must undo the player's settings: the keep-screen-on flag is
        // cleared and, of the visibility flags, only LAYOUT_STABLE stays.
        call("setMainSystemUi");
        assertEquals(mHost.activity.getColor(R.color.primdark), window.getStatusBarColor());
        assertEquals(Color.BLACK, window.getNavigationBarColor());
        assertEquals(0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, window.getDecorView().getSystemUiVisibility());

        call("setTranslucentSystemUi");
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, window.getDecorView().getSystemUiVisibility());

        call("setNavigationButtonsColor", "#FF0000");
        assertEquals(Color.RED, window.getNavigationBarColor());
        // An unparsable colour is passed over without an error and leaves the red set by the call
        // before.
        call("setNavigationButtonsColor", "not a colour");
        assertEquals(Color.RED, window.getNavigationBarColor());
    }

    @Test
    public void orientationCallsSetRequestedOrientation() throws Exception {
        call("lockToLandscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, mHost.activity.getRequestedOrientation());
        call("lockToPortrait");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, mHost.activity.getRequestedOrientation());
        call("unlockAllOrientations");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, mHost.activity.getRequestedOrientation());
    }

    @Test
    public void loaderShowsReplacesAndHides() throws Exception {
        call("showLoader", "Loading", "");
        final Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals("Loading", ((TextView) first.findViewById(R.id.loading_title)).getText().toString());
        // An empty message leaves no message view in the dialog at all, not just an empty one; the
        // same holds for the empty title in the second dialog.
        assertNull(first.findViewById(R.id.loading_message));
        assertFalse(shadowOf(first).isCancelable());

        call("showLoader", "", "Please wait");
        final Dialog second = ShadowDialog.getLatestDialog();
        // Once the second loader is up, the first dialog is no longer showing.
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertNull(second.findViewById(R.id.loading_title));
        assertEquals("Please wait", ((TextView) second.findViewById(R.id.loading_message)).getText().toString());

        call("hideLoader");
        assertFalse(second.isShowing());
    }

    @Test
    @Config(qualifiers = "fr-rFR-xlarge")
    public void deviceAnswersFromConfiguration() throws Exception {
        // This first call also creates the host, which the activity and module lookups below need;
        // the TV mode is set only after it exists.
        call("lockToPortrait");
        shadowOf((UiModeManager) mHost.activity.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        final Map<String, Object> constants = ((com.facebook.react.bridge.BaseJavaModule) mHost.module("StremioUtilsModule")).getConstants();
        // The "fr-rFR-xlarge" qualifiers give the region FR for LOCALE and an extra-large screen,
        // which the module reports as a tablet.
        assertEquals("FR", constants.get("LOCALE"));
        assertEquals(true, constants.get("IS_TV_UI_MODE"));
        assertEquals(true, constants.get("IS_TABLET"));
        assertEquals(false, constants.get("IS_GOOGLE_PLAY_SERVICES_AVAILABLE"));
        final List<Object> ids = new ArrayList<>();
        // Each promise's resolve callback stores its first argument; a name with no matching
        // colour resource resolves with 0.
        call("getResourceIdByName", "glass80", "color", new PromiseImpl(args -> ids.add(args[0]), null));
        call("getResourceIdByName", "nothing", "color", new PromiseImpl(args -> ids.add(args[0]), null));
        assertEquals(List.of(com.ralteno.colors.R.color.glass80, 0), ids);
    }
}
