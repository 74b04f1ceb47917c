/*
 * Drives the three focusable views through the ReactHost helper. Each test creates a view by its
 * JavaScript name, adds real buttons, toggles the accessible prop with update, and checks where
 * focus can go. The drawer test checks the drawer panel's descendant focusability. The screen test
 * checks that focus returns to the child that last had it. The scroll test checks which rectangle
 * the scroll view asks its parent to show.
 */
package com.ralteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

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

    /**
     * Adds a button as the last child of parent and returns it.
     */
    private Button button(ViewGroup parent) {
        final Button button = new Button(mHost.activity);
        // Lets requestFocus succeed even while the window is in touch mode.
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
        // Added with START gravity, the panel becomes the drawer, and the plain frame added before
        // it becomes the content.
        drawerLayout.addView(panel, new DrawerLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        mHost.activity.setContentView(drawerLayout);
        // The drawer layout itself must not take focus or clicks.
        assertFalse(drawerLayout.isFocusable());
        assertFalse(drawerLayout.isClickable());

        assertTrue(button.requestFocus());
        // Turning accessible off blocks focus for the whole panel that holds the drawer view, not
        // only for the drawer view, and takes focus away from the button.
        mHost.update("RCTDrawerFocusableView", drawerView, "accessible", false);
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, panel.getDescendantFocusability());
        assertFalse(button.isFocused());
        mHost.update("RCTDrawerFocusableView", drawerView, "accessible", true);
        // Turning accessible back on restores FOCUS_AFTER_DESCENDANTS, so the button can take
        // focus again.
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

        // Turning accessible off clears focus and stops any child from taking it, so first cannot
        // be focused either.
        mHost.update("RCTScreenFocusableView", screen, "accessible", false);
        assertFalse(second.isFocused());
        assertFalse(first.requestFocus());
        mHost.update("RCTScreenFocusableView", screen, "accessible", true);
        // On re-enabling, focus goes back to second, the child that held it last, not to the first
        // child.
        assertTrue(second.isFocused());
    }

    @Test
    public void scrollAsksItsParentToShowTheFocusedDescendant() {
        final Rect asked = new Rect();
        // Records the rectangle the scroll view passes up and returns false, as if nothing had
        // scrolled.
        final FrameLayout parent = new FrameLayout(mHost.activity) {
            @Override
            public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
                asked.set(rectangle);
                return false;
            }
        };
        final ViewGroup scrollable = mHost.createView("RCTScrollFocusableView");
        button(scrollable);
        final View below = button(scrollable);
        parent.addView(scrollable);
        mHost.activity.setContentView(parent);
        // React Native places the children itself.
        scrollable.layout(0, 100, 100, 1100);
        // The focused button sits 800 px down inside the scroll view and measures 80 by 50.
        below.layout(10, 800, 90, 850);

        assertTrue(below.requestFocus());
        // The button's drawing rect (0,0,80,50) is offset by its position in the scroll view to
        // (10,800,90,850). The rect reaches the parent in the scroll view's own coordinates, so
        // the scroll view's top of 100 is not added.
        assertEquals(new Rect(10, 800, 90, 850), asked);
    }
}
