/*
 * Tests the parent and root orientation views, each given a portrait and a landscape child made by
 * their own managers. After layout one child is VISIBLE and the other GONE: the parent view
 * compares its own width and height, and the root view compares those of its root.
 */
package com.ralteno;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrientationViewTest {
    private ReactHost mHost;
    private View mPortrait;
    private View mLandscape;

    @Before
    public void setUp() throws Exception {
        mHost = new ReactHost(new Intent(Intent.ACTION_MAIN));
        mPortrait = mHost.createView("RCTPortraitView");
        mLandscape = mHost.createView("RCTLandscapeView");
    }

    /**
     * The same two children are reused by both tests; each test adds them to a single new
     * orientation view.
     */
    private ViewGroup orientationView(String name) {
        final ViewGroup view = mHost.createView(name);
        view.addView(mPortrait);
        view.addView(mLandscape);
        return view;
    }

    private void assertShown(View shown, View hidden) {
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.GONE, hidden.getVisibility());
    }

    @Test
    public void parentFollowsItsOwnShape() {
        final ViewGroup parent = orientationView("RCTParentOrientationView");
        // A square 100x100 counts as portrait; only width greater than height shows landscape.
        parent.layout(0, 0, 100, 100);
        assertShown(mPortrait, mLandscape);
        parent.layout(0, 0, 200, 100);
        assertShown(mLandscape, mPortrait);
        parent.layout(0, 0, 200, 300);
        assertShown(mPortrait, mLandscape);
    }

    @Test
    public void rootFollowsTheRootViewsShape() {
        final FrameLayout root = new FrameLayout(mHost.activity);
        final ViewGroup view = orientationView("RCTRootOrientationView");
        root.addView(view);
        root.layout(0, 0, 200, 100);
        // The view itself is a tall 50x100, but the root is a wide 200x100, so landscape is shown.
        view.layout(0, 0, 50, 100);
        assertShown(mLandscape, mPortrait);
        root.layout(0, 0, 100, 200);
        // A wide 100x50 view inside a tall 100x200 root shows portrait.
        view.layout(0, 0, 100, 50);
        assertShown(mPortrait, mLandscape);
    }
}
