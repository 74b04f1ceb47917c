/*
 * Tests MobfoxAdView created through the RCTMobfoxAdView manager; loadedEvents idles the main
 * looper and returns the recorded receiveEvent calls. A new view with no ad sends exactly one
 * onAdLoaded with loaded false. onNativeReady registers the view and fires trackers, but sends a
 * new event only once the ad has images, and then shows the first image's bitmap.
 */
package com.ralteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyMap;
import com.mobfox.sdk.customevents.CustomEventNative;
import com.mobfox.sdk.nativeads.ImageItem;
import com.mobfox.sdk.nativeads.Native;
import com.mobfox.sdk.nativeads.NativeAd;
import com.ralteno.mobfoxads.MobfoxAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobfoxAdViewTest {
    private ReactHost mHost;
    private MobfoxAdView mView;

    @Before
    public void setUp() throws Exception {
        mHost = new ReactHost(new Intent(Intent.ACTION_MAIN));
        mView = mHost.createView("RCTMobfoxAdView");
    }

    private List<Object[]> loadedEvents() {
        shadowOf(Looper.getMainLooper()).idle();
        return mHost.jsCalls("receiveEvent");
    }

    @Test
    public void noAdReportsNotLoaded() {
        final List<Object[]> events = loadedEvents();
        // Creating the view alone leads to one onAdLoaded event with loaded false.
        assertEquals(1, events.size());
        assertEquals(Arrays.asList("receiveEvent", mView.getId(), "onAdLoaded", JavaOnlyMap.of("loaded", false)),
                Arrays.asList(events.get(0)));
    }

    @Test
    public void readyAdShowsItsFirstImage() {
        // Takes in the first event so the counts below, 1 and then 2, include it.
        loadedEvents();
        final List<Object> calls = new ArrayList<>();
        // Both overrides record into one list, so the order of the calls can be checked.
        final CustomEventNative customEvent = new CustomEventNative() {
            @Override
            public void registerViewForInteraction(View view) {
                calls.add(view);
            }
        };
        final NativeAd ad = new NativeAd() {
            @Override
            public void fireTrackers(Context context) {
                calls.add("trackers");
            }
        };
        mView.onNativeReady(new Native(mHost.themedContext), customEvent, ad);
        // The view is registered for interaction before the trackers fire.
        assertEquals(Arrays.asList(mView, "trackers"), calls);
        // An ad with no images sends no event, so only the first event is present.
        assertEquals(1, loadedEvents().size());

        final Bitmap image = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // Images are added to the same ad; the first, 4x2, is the one expected on screen, and the
        // second is ignored.
        ad.getImages().add(new ImageItem(image));
        ad.getImages().add(new ImageItem(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        mView.onNativeReady(new Native(mHost.themedContext), customEvent, ad);
        assertTrue(mView.getDrawable() instanceof BitmapDrawable);
        assertSame(image, ((BitmapDrawable) mView.getDrawable()).getBitmap());
        final List<Object[]> events = loadedEvents();
        assertEquals(2, events.size());
        // The second event, at index 1, reports loaded true.
        assertEquals(JavaOnlyMap.of("loaded", true), events.get(1)[3]);
    }
}
