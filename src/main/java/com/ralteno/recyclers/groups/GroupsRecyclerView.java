/*
 * Hosts a vertical list of groups for React Native, with each group drawn as a row by RowAdapter,
 * which receives the raw JS array directly. Option selections on an item inside a row come back
 * through the listener. They are sent to JS with the group id, item id and option id, addressed to
 * the wrapping FrameLayout's id. Labels from JS are held in a map for getLabel, and group and
 * layout updates post a ReactLayoutRunnable.
 */
package com.ralteno.recyclers.groups;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.ralteno.recyclers.NoAnimator;
import com.ralteno.recyclers.row.RowAdapter;
import com.ralteno.recyclers.row.RowItemOptionOnSelectListener;
import com.ralteno.utils.ReactLayoutRunnable;

import java.util.HashMap;

public final class GroupsRecyclerView extends RecyclerView {
    private final RCTEventEmitter mEventEmitter;
    private final RowAdapter mRowAdapter;
    private final RowItemOptionOnSelectListener mRowItemOptionOnSelectListener = new RowItemOptionOnSelectListener() {
        @Override
        public void onOptionSelected(String groupId, String itemId, int optionId) {
            final WritableMap event = Arguments.createMap();
            event.putString(GroupsRecyclerViewEvents.ON_OPTION_SELECTED_GROUP_ID, groupId);
            event.putString(GroupsRecyclerViewEvents.ON_OPTION_SELECTED_ITEM_ID, itemId);
            event.putInt(GroupsRecyclerViewEvents.ON_OPTION_SELECTED_OPTION_ID, optionId);
            mEventEmitter.receiveEvent(((View) getParent()).getId(), GroupsRecyclerViewEvents.ON_OPTION_SELECTED, event);
        }
    };
    private final Runnable mLayoutRunnable = new ReactLayoutRunnable(this);
    private final HashMap<String, String> mLabels = new HashMap<>();

    public GroupsRecyclerView(ThemedReactContext reactContext) {
        super(reactContext);
        mEventEmitter = reactContext.getJSModule(RCTEventEmitter.class);
        mRowAdapter = new RowAdapter(mRowItemOptionOnSelectListener);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        // Nested scrolling is enabled here, while the grid turns it off.
        setNestedScrollingEnabled(true);
        setHasFixedSize(true);
        setDrawingCacheEnabled(false);
        // With clipping off, the 60 px bottom padding scrolls with the content and leaves space
        // after the last row instead of acting as a fixed margin.
        setClipToPadding(false);
        setPadding(0, 0, 0, 60);
        setItemAnimator(new NoAnimator());
        setLayoutManager(new GroupsRecyclerViewLayoutManager(reactContext));
        setAdapter(mRowAdapter);
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    public void setGroups(ReadableArray readableArray) {
        mRowAdapter.setGroups(readableArray);
        post(mLayoutRunnable);
    }

    public void setLabels(ReadableMap readableMap) {
        // Five keys are copied; getLabel returns null for any key not listed here.
        mLabels.put("LIBRARY_RESUME_DISMISS", readableMap.getString("LIBRARY_RESUME_DISMISS"));
        mLabels.put("LIBRARY_RESUME", readableMap.getString("LIBRARY_RESUME"));
        mLabels.put("LIBRARY_DETAILS", readableMap.getString("LIBRARY_DETAILS"));
        mLabels.put("IN_THEATER", readableMap.getString("IN_THEATER"));
        mLabels.put("CTX_PLAY", readableMap.getString("CTX_PLAY"));
    }

    public String getLabel(String key) {
        return mLabels.get(key);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        post(mLayoutRunnable);
    }

}
