/*
 * Drives the RCTGroupsRecyclerView view manager under Robolectric. setUp creates the view with
 * label props and attaches it to the activity. Each test then sends a "groups" prop and idles the
 * main looper, so the outer RecyclerView binds one row per group and each row's inner list
 * (R.id.group_items) binds one card per item. Helpers reach bound rows and cards by adapter
 * position, open a card's popup menu, and read the latest event recorded in ReactHost.jsCalls. The
 * tests check card size and icon per item kind, the option ids sent on clicks and menu picks,
 * replacement of old groups, and restored row scrolling.
 */
package com.ralteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.ralteno.utils.StremioUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A fixed screen size keeps the layout the same on every run, and so also which rows and cards are
 * bound and can be found by position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1200dp")
public class GroupsRecyclerViewTest {
    /**
     * Event name that card clicks and menu picks are sent under through receiveEvent; lastOption
     * checks it on every call.
     */
    private static final String EVENT = "GroupsRecyclerViewonOptionSelected";
    private ReactHost mHost;
    private FrameLayout mFrame;
    private RecyclerView mGroups;

    @Before
    public void setUp() throws Exception {
        mHost = new ReactHost(new Intent(Intent.ACTION_MAIN));
        // These labels become the texts asserted later, such as the menu entries and the "Now in
        // cinema" badge.
        mFrame = mHost.createView("RCTGroupsRecyclerView", "labels", JavaOnlyMap.of("LIBRARY_RESUME", "Resume",
                "LIBRARY_DETAILS", "Details", "LIBRARY_RESUME_DISMISS", "Dismiss", "IN_THEATER", "Now in cinema", "CTX_PLAY", "Play"));
        // The view manager returns a FrameLayout whose first child is the outer list of rows.
        mGroups = (RecyclerView) mFrame.getChildAt(0);
        // Attaching the frame lets the lists be measured and laid out when the looper idles; a
        // detached view binds no view holders.
        mHost.activity.setContentView(mFrame);
    }

    /**
     * Builds an item with the fields every card reads, and a name derived from the id; extra
     * key/value pairs are merged in, e.g. "progress", 40.0 adds a progress field.
     */
    static JavaOnlyMap item(String id, String layoutType, String type, String posterShape, Object... more) {
        final JavaOnlyMap item = JavaOnlyMap.of("id", id, "layoutType", layoutType, "type", type, "name", "Name " + id, "posterShape", posterShape);
        item.merge(JavaOnlyMap.of(more));
        return item;
    }

    private static JavaOnlyMap group(String id, JavaOnlyMap... items) {
        return JavaOnlyMap.of("id", id, "title", "Title " + id, "items", JavaOnlyArray.from(Arrays.asList(items)));
    }

    /**
     * Sends the groups as a JavaScript array, just as a prop change arrives, then idles the main
     * looper so adapter updates and layout finish before any assertion.
     */
    private void setGroups(JavaOnlyMap... groups) {
        mHost.update("RCTGroupsRecyclerView", mFrame, "groups", JavaOnlyArray.from(Arrays.asList(groups)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
     * throws for a row that is not bound.
     */
    private View row(int position) {
        return mGroups.findViewHolderForAdapterPosition(position).itemView;
    }

    private View card(int row, int position) {
        return ((RecyclerView) row(row).findViewById(R.id.group_items)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the card's more button, idles, then takes the most recently added window (the popup)
     * and searches it for its ListView.
     */
    private ListView openMenu(View card) {
        card.findViewById(R.id.item_more_touchable).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final List<View> windows = ((ShadowWindowManagerImpl) shadowOf((WindowManager) mHost.activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return find(windows.get(windows.size() - 1));
    }

    private static List<String> titles(ListView menu) {
        final List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(menu.getAdapter().getItem(i).toString());
        }
        return titles;
    }

    /**
     * Checks that the latest JavaScript call is a receiveEvent for this view's id under EVENT, and
     * returns its payload, the fourth element.
     */
    private Object lastOption() {
        final Object[] call = mHost.jsCalls.get(mHost.jsCalls.size() - 1);
        assertEquals(Arrays.asList("receiveEvent", mFrame.getId(), EVENT), Arrays.asList(call).subList(0, 3));
        return call[3];
    }

    /**
     * Reads the resource id that the placeholder drawable was created from, so each card kind can
     * be matched to its icon.
     */
    private static int icon(View card) {
        return shadowOf(((ImageView) card.findViewById(R.id.item_placeholder_icon)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Depth-first search that returns the first ListView in the subtree, or null; for a view that
     * is not a ViewGroup the loop condition stops at once.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            final ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void groupsBecomeRowsOfCardsThatSendOptions() {
        // Three groups: a row with a resumable series and a landscape movie, a notification card,
        // and a metadata card marked as in cinema.
        setGroups(group("continue", item("tt1", "library", "series", "poster", "duration", 100.0, "progress", 40.0),
                        item("tt2", "library", "movie", "landscape")),
                group("news", item("tt3", "notification", "channel", "", "title", "New episode")),
                group("cinema", item("tt4", "metadata", "tv", "poster", "isInCinema", true)));
        assertEquals(3, mGroups.getAdapter().getItemCount());
        assertEquals("Title news", ((TextView) row(1).findViewById(R.id.group_title)).getText().toString());

        final View resumable = card(0, 0);
        assertEquals((int) StremioUtils.dpToPx(116.12022f), resumable.getLayoutParams().width);
        assertEquals(R.drawable.ic_series, icon(resumable));
        // Progress shows only for the item given duration and progress; 40 of 100 sets the bar to
        // 40.
        assertEquals(View.VISIBLE, resumable.findViewById(R.id.item_progress).getVisibility());
        assertEquals(40, ((ProgressBar) resumable.findViewById(R.id.item_progress)).getProgress());
        assertEquals(View.GONE, card(0, 1).findViewById(R.id.item_progress).getVisibility());
        assertEquals((int) StremioUtils.dpToPx(302.22223f), card(0, 1).getLayoutParams().width);
        final RecyclerView.LayoutManager rowLayout = ((RecyclerView) row(0).findViewById(R.id.group_items)).getLayoutManager();
        // Cards in a row share a top edge and sit 8 dp apart, and that gap is not a right
        // decoration on the second card.
        assertEquals(resumable.getTop(), card(0, 1).getTop());
        assertEquals(resumable.getRight() + (int) StremioUtils.dpToPx(8), card(0, 1).getLeft());
        assertEquals(0, rowLayout.getRightDecorationWidth(card(0, 1)));
        final View notification = card(1, 0);
        assertEquals(R.drawable.ic_channels, icon(notification));
        assertEquals("New episode", ((TextView) notification.findViewById(R.id.item_title)).getText().toString());
        final View cinema = card(2, 0);
        assertEquals(R.drawable.ic_tv, icon(cinema));
        assertEquals(View.VISIBLE, cinema.findViewById(R.id.item_in_cinema_container).getVisibility());
        assertEquals("Now in cinema", ((TextView) cinema.findViewById(R.id.item_in_cinema_label)).getText().toString());

        // A tap sends option 1 for the resumable library item and option 3 for the in-cinema
        // metadata item.
        resumable.findViewById(R.id.item_touchable).performClick();
        assertEquals(JavaOnlyMap.of("groupId", "continue", "itemId", "tt1", "optionId", 1), lastOption());
        cinema.findViewById(R.id.item_touchable).performClick();
        assertEquals(JavaOnlyMap.of("groupId", "cinema", "itemId", "tt4", "optionId", 3), lastOption());
        final ListView menu = openMenu(resumable);
        assertEquals(Arrays.asList("Resume", "Details", "Dismiss"), titles(menu));
        // Picking position 2 of the menu, "Dismiss", sends optionId 2 for the same group and item.
        menu.performItemClick(null, 2, 2);
        assertEquals(JavaOnlyMap.of("groupId", "continue", "itemId", "tt1", "optionId", 2), lastOption());
        // A notification card's menu starts with "Play" instead of "Resume".
        assertEquals(Arrays.asList("Play", "Details", "Dismiss"), titles(openMenu(notification)));
    }

    @Test
    public void kindsPickCardsAndNewGroupsReplaceOld() {
        // An unknown type with no poster shape, a square search card and a landscape metadata
        // card.
        setGroups(group("a", item("tt1", "library", "other", "")), group("b", item("tt2", "search", "movie", "square")),
                group("c", item("tt3", "metadata", "movie", "landscape")));
        assertEquals((int) StremioUtils.dpToPx(170), card(0, 0).getLayoutParams().width);
        // The unknown type "other" gets the movies icon.
        assertEquals(R.drawable.ic_movies, icon(card(0, 0)));
        assertEquals((int) StremioUtils.dpToPx(170), card(1, 0).getLayoutParams().width);
        // The landscape metadata card is 130 dp high and 130 / 0.5625 dp wide, about 231 dp.
        assertEquals((int) StremioUtils.dpToPx(130 / 0.5625f), card(2, 0).getLayoutParams().width);
        assertEquals((int) StremioUtils.dpToPx(130), card(2, 0).getLayoutParams().height);
        assertEquals(View.GONE, card(2, 0).findViewById(R.id.item_in_cinema_container).getVisibility());

        // A single new group replaces all three old rows, and its notification cards are 238 dp
        // wide.
        setGroups(group("d", item("tt4", "notification", "series", ""), item("tt5", "notification", "tv", "")));
        assertEquals(1, mGroups.getAdapter().getItemCount());
        assertEquals("Title d", ((TextView) row(0).findViewById(R.id.group_title)).getText().toString());
        assertEquals(2, ((RecyclerView) row(0).findViewById(R.id.group_items)).getAdapter().getItemCount());
        assertEquals((int) StremioUtils.dpToPx(238), card(0, 1).getLayoutParams().width);

        // Group "d" comes back with a library item, so its card is bound again and shows the
        // series icon.
        setGroups(group("d", item("tt4", "library", "series", "")), group("e", item("tt6", "library", "tv", "")));
        assertEquals(2, mGroups.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_series, icon(card(0, 0)));
        assertEquals(R.drawable.ic_tv, icon(card(1, 0)));
    }

    @Test
    public void rowScrollPositionComesBackByGroupId() {
        // Twelve groups of twelve poster items each, more than fit on the screen, so rows and
        // cards leave the view when scrolled.
        final JavaOnlyMap[] groups = new JavaOnlyMap[12];
        for (int g = 0; g < groups.length; g++) {
            final JavaOnlyMap[] items = new JavaOnlyMap[12];
            for (int i = 0; i < items.length; i++) {
                items[i] = item("g" + g + "i" + i, "library", "movie", "poster");
            }
            groups[g] = group("g" + g, items);
        }
        setGroups(groups);
        ((RecyclerView) row(0).findViewById(R.id.group_items)).scrollToPosition(9);
        setGroups(groups);
        mGroups.scrollToPosition(11);
        setGroups(groups);
        mGroups.scrollToPosition(0);
        setGroups(groups);
        final RecyclerView items = row(0).findViewById(R.id.group_items);
        assertEquals("Title g0", ((TextView) row(0).findViewById(R.id.group_title)).getText().toString());
        assertNotNull(((LinearLayoutManager) items.getLayoutManager()).findViewByPosition(9));
    }
}
