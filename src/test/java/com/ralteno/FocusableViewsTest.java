package com.ralteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.react.views.scroll.ReactScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FocusableViewsTest {
    private ReactHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new ReactHost(new Intent(Intent.ACTION_MAIN));
    }

    private Button button(ViewGroup parent) {
        final Button button = new Button(mHost.activity);
        button.setFocusableInTouchMode(true);
        parent.addView(button);
        return button;
    }

    @Test
    public void drawerBlocksFocusInItsPanel() {
        final DrawerLayout drawerLayout = new DrawerLayout(mHost.activity);
        final FrameLayout panel = new FrameLayout(mHost.activity);
        final ViewGroup drawerView = mHost.createView("RCTDrawerFocusableView");
        final Button button = button(drawerView);
        panel.addView(drawerView);
        drawerLayout.addView(new FrameLayout(mHost.activity));
        drawerLayout.addView(panel, new DrawerLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        mHost.activity.setContentView(drawerLayout);
        assertFalse(drawerLayout.isFocusable());
        assertFalse(drawerLayout.isClickable());

        assertTrue(button.requestFocus());
        mHost.update("RCTDrawerFocusableView", drawerView, "accessible", false);
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, panel.getDescendantFocusability());
        assertFalse(button.isFocused());
        mHost.update("RCTDrawerFocusableView", drawerView, "accessible", true);
        assertEquals(ViewGroup.FOCUS_AFTER_DESCENDANTS, panel.getDescendantFocusability());
        assertTrue(button.requestFocus());
    }

    @Test
    public void screenGivesFocusBackToItsChild() {
        final ViewGroup screen = mHost.createView("RCTScreenFocusableView");
        final Button first = button(screen);
        final Button second = button(screen);
        mHost.activity.setContentView(screen);
        assertTrue(second.requestFocus());

        mHost.update("RCTScreenFocusableView", screen, "accessible", false);
        assertFalse(second.isFocused());
        assertFalse(first.requestFocus());
        mHost.update("RCTScreenFocusableView", screen, "accessible", true);
        assertTrue(second.isFocused());
    }

    @Test
    public void scrollBringsFocusedDescendantIntoView() {
        final ReactScrollView scrollView = new ReactScrollView(mHost.themedContext);
        final ViewGroup scrollable = mHost.createView("RCTScrollFocusableView");
        final View above = button(scrollable);
        final View below = button(scrollable);
        scrollView.addView(scrollable);
        mHost.activity.setContentView(scrollView, new ViewGroup.LayoutParams(100, 100));
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scrollView.layout(0, 0, 100, 100);
        // React Native places the children itself.
        scrollable.layout(0, 0, 100, 1000);
        above.layout(0, 0, 100, 50);
        below.layout(0, 800, 100, 850);

        assertTrue(below.requestFocus());
        assertTrue(scrollView.getScrollY() >= 750);
        assertTrue(scrollView.getScrollY() <= 800);
    }
}
