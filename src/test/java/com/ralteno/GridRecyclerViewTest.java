/*
 * Checks the grid recycler view end to end under Robolectric on a screen 1080 dp wide in portrait.
 * Each test builds the view through ReactHost with generated items, lets the main looper run
 * layout, then inspects column count, cell sizes, decorations, image binding, or the JavaScript
 * calls it records. Events are matched by the id of the wrapping frame and the event name.
 */
package com.ralteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.ralteno.utils.StremioUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class GridRecyclerViewTest {
    private ReactHost mHost;
    private FrameLayout mFrame;
    private RecyclerView mGrid;

    /**
     * Creates a fresh host for each call, so earlier JavaScript calls do not leak into the counts.
     */
    private void showGrid(int count, String posterShape) throws Exception {
        mHost = new ReactHost(new Intent(Intent.ACTION_MAIN));
        final JavaOnlyArray items = new JavaOnlyArray();
        for (int i = 0; i < count; i++) {
            // Each item gets id "tt" plus its index, "metadata" as its kind, type "movie", and the
            // given poster shape.
            items.pushMap(GroupsRecyclerViewTest.item("tt" + i, "metadata", "movie", posterShape));
        }
        // Props are passed as alternating name and value arguments: a labels map and the items
        // array.
        mFrame = mHost.createView("RCTGridRecyclerView", "labels", JavaOnlyMap.of("IN_THEATER", "In cinema"), "items", items);
        // The manager's view is a frame with the RecyclerView as its first child.
        mGrid = (RecyclerView) mFrame.getChildAt(0);
        mHost.activity.setContentView(mFrame);
        // Runs the queued main-looper work, including layout, so the view holders exist before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int events(String name) {
        int events = 0;
        for (Object[] call : mHost.jsCalls("receiveEvent")) {
            // Counts receiveEvent calls whose second argument is this frame's id and whose third
            // is the event name.
            events += call[1].equals(mFrame.getId()) && call[2].equals(name) ? 1 : 0;
        }
        return events;
    }

    @Test
    public void itemsLayOutInColumnsAndSendTheirId() throws Exception {
        showGrid(7, "poster");
        // On a portrait screen 1080 wide, poster cards fill 3 columns.
        assertEquals(3, ((GridLayoutManager) mGrid.getLayoutManager()).getSpanCount());
        final View first = mGrid.findViewHolderForAdapterPosition(0).itemView;
        // Integer 1080/3 gives 360. Times 1.464 that is 527.04, truncated to 527. So a poster cell
        // is its column width times 1.464 tall.
        assertEquals((int) (1080 / 3 * 1.464f), first.getHeight());

        first.findViewById(R.id.item_touchable).performClick();
        final Object[] call = mHost.jsCalls.get(mHost.jsCalls.size() - 1);
        // Elements 1 to 3 of the call are the frame id, the event name, and a payload holding the
        // item id and option 3, the option a metadata card sends.
        assertEquals(Arrays.asList(mFrame.getId(), "GridRecyclerViewEventsonItemSelected", JavaOnlyMap.of("itemId", "tt0", "optionId", 3)),
                Arrays.asList(call).subList(1, 4));
    }

    @Test
    public void reboundCardsDropTheOldPosterAndLibraryCardsSendTheirOption() throws Exception {
        showGrid(0, "poster");
        final String[] kinds = {"library", "notification", "metadata", "search"};
        // Items are bound once with a poster URL, then rebound with an empty one. After the second
        // bind, no card of any kind may still hold an image controller.
        for (String posterUrl : new String[] {"http://localhost/poster.jpg", ""}) {
            final JavaOnlyArray items = new JavaOnlyArray();
            for (String kind : kinds) {
                items.pushMap(GroupsRecyclerViewTest.item(kind, kind, "movie", "poster", "posterUrl", posterUrl));
            }
            mHost.update("RCTGridRecyclerView", mFrame, "items", items);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < kinds.length; i++) {
            final View card = mGrid.findViewHolderForAdapterPosition(i).itemView;
            assertNull(kinds[i], ((SimpleDraweeView) card.findViewById(R.id.item_poster)).getController());
        }

        final View library = mGrid.findViewHolderForAdapterPosition(0).itemView;
        library.findViewById(R.id.item_more_touchable).performClick();
        library.findViewById(R.id.item_touchable).performClick();
        // The card's own click is the last JavaScript call, and a library card sends option 1
        // where a metadata card sends 3.
        assertEquals(JavaOnlyMap.of("itemId", "library", "optionId", 1), mHost.jsCalls.get(mHost.jsCalls.size() - 1)[3]);
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp")
    public void wideGridHasFiveColumnsSpacedInside() throws Exception {
        showGrid(7, "landscape");
        final RecyclerView.LayoutManager layoutManager = mGrid.getLayoutManager();
        // On a landscape screen 1920 wide, landscape cards fill 5 columns.
        assertEquals(5, ((GridLayoutManager) layoutManager).getSpanCount());
        final int spacing = (int) StremioUtils.dpToPx(8);
        // With 7 cells in 5 columns, cells 0 to 4 form row one and cells 5 and 6 form row two.
        // Each cell gets a right gap except cell 4 in the last column, and a bottom gap except
        // cells 5 and 6 in the last row. So all gaps fall inside the grid.
        final int[][] rightAndBottom = {{spacing, spacing}, {spacing, spacing}, {spacing, spacing}, {spacing, spacing}, {0, spacing}, {spacing, 0}, {spacing, 0}};
        for (int i = 0; i < 7; i++) {
            final View cell = mGrid.findViewHolderForAdapterPosition(i).itemView;
            // 1920/5 gives 384, times 0.5625 gives 216 px, the height of a landscape cell.
            assertEquals((int) (1920 / 5 * 0.5625f), cell.getHeight());
            assertEquals(rightAndBottom[i][0], layoutManager.getRightDecorationWidth(cell));
            assertEquals(rightAndBottom[i][1], layoutManager.getBottomDecorationHeight(cell));
            // Left and top decorations stay zero, so the grid's outer left and top edges have no
            // gap.
            assertEquals(0, layoutManager.getLeftDecorationWidth(cell) + layoutManager.getTopDecorationHeight(cell));
        }
    }

    @Test
    public void endReachedIsSentOnceUntilScrolledBack() throws Exception {
        showGrid(30, "poster");
        final String endReached = "GridRecyclerViewEventsonEndReached";
        // The first 2000 px of scrolling does not reach the end of the 30 items.
        mGrid.scrollBy(0, 2000);
        assertEquals(0, events(endReached));
        mGrid.scrollBy(0, 2000);
        // A small step back right after the end is reached does not send a second event.
        mGrid.scrollBy(0, -10);
        assertEquals(1, events(endReached));
        mGrid.scrollBy(0, -2000);
        mGrid.scrollBy(0, 2000);
        // Scrolling well back and then down to the end again sends the event once more.
        assertEquals(2, events(endReached));
    }
}
