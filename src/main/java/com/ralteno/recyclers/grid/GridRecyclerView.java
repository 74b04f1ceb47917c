/*
 * Hosts a vertical grid for React Native. setItems turns the JS array into Item models for
 * ItemAdapter, and option selections and near-end scrolling are sent to JS as events. onLayout
 * picks the span count from the view's shape and creates the layout manager on the first changed
 * layout, and GridItemDecoration then reads that span count. Labels from JS are kept for getLabel.
 */
package com.ralteno.recyclers.grid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.ralteno.recyclers.NoAnimator;
import com.ralteno.recyclers.item.ItemAdapter;
import com.ralteno.recyclers.item.ItemOptionOnSelectListener;
import com.ralteno.recyclers.model.Item;
import com.ralteno.utils.ReactLayoutRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GridRecyclerView extends RecyclerView {
    /**
     * Distance before the end of the scroll range, in the units of computeVerticalScrollOffset,
     * within which the end is reported.
     */
    private static final int END_REACHED_THRESHOLD = 200;
    private static final int PORTRAIT_SPAN_COUNT = 3;
    private static final int LANDSCAPE_SPAN_COUNT = 5;
    private final RCTEventEmitter mEventEmitter;
    private final ItemAdapter mItemAdapter;
    private final ItemOptionOnSelectListener mItemOptionOnSelectListener = new ItemOptionOnSelectListener() {
        @Override
        public void onOptionSelected(String itemId, int optionId) {
            final WritableMap event = Arguments.createMap();
            event.putString(GridRecyclerViewEvents.ON_OPTION_SELECTED_ITEM_ID, itemId);
            event.putInt(GridRecyclerViewEvents.ON_OPTION_SELECTED_OPTION_ID, optionId);
            // The parent is the FrameLayout that the view manager hands to React, so events are
            // addressed to that wrapper's id. Option selections go out under ON_ITEM_SELECTED.
            mEventEmitter.receiveEvent(((View) getParent()).getId(), GridRecyclerViewEvents.ON_ITEM_SELECTED, event);
        }
    };
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            final int height = recyclerView.getHeight();
            // With offset 1000, height 800 and threshold 200 the sum is 2000, so any range up to
            // 2000 counts as the end. mEndReached makes the event fire once per arrival and is
            // cleared when scrolling away, so it can fire again after the range grows.
            if (recyclerView.computeVerticalScrollOffset() + height + END_REACHED_THRESHOLD >= recyclerView.computeVerticalScrollRange()) {
                if (!mEndReached) {
                    mEndReached = true;
                    mEventEmitter.receiveEvent(((View) getParent()).getId(), GridRecyclerViewEvents.ON_END_REACHED, null);
                }
            } else {
                mEndReached = false;
            }
        }
    };
    private final Runnable mLayoutRunnable = new ReactLayoutRunnable(this);
    private final HashMap<String, String> mLabels = new HashMap<>();
    private boolean mEndReached;

    public GridRecyclerView(ThemedReactContext reactContext) {
        super(reactContext);
        mEventEmitter = reactContext.getJSModule(RCTEventEmitter.class);
        mItemAdapter = new ItemAdapter(mItemOptionOnSelectListener);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        setNestedScrollingEnabled(false);
        setHasFixedSize(true);
        setDrawingCacheEnabled(false);
        setItemAnimator(new NoAnimator());
        addItemDecoration(new GridItemDecoration());
        setAdapter(mItemAdapter);
        setFocusable(false);
        setFocusableInTouchMode(false);
        addOnScrollListener(mOnScrollListener);
    }

    public void setItems(ReadableArray readableArray) {
        final List<Item> items = new ArrayList<>(readableArray.size());
        for (int i = 0; i < readableArray.size(); i++) {
            items.add(new Item(readableArray.getMap(i)));
        }
        mItemAdapter.setItems(items);
        // Posted so that the new items are laid out through ReactLayoutRunnable after this call
        // returns.
        post(mLayoutRunnable);
    }

    public void setLabels(ReadableMap readableMap) {
        // Only the IN_THEATER key is kept, and getLabel returns null for any other key.
        mLabels.put("IN_THEATER", readableMap.getString("IN_THEATER"));
    }

    public String getLabel(String key) {
        return mLabels.get(key);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Spans are recomputed only when the bounds change: a 1080x1920 view gets 3 spans, and
        // after rotating to 1920x1080 it gets 5. Every item is then rebound so the cells take the
        // new width.
        if (changed) {
            int spanCount = getWidth() > getHeight() ? LANDSCAPE_SPAN_COUNT : PORTRAIT_SPAN_COUNT;
            GridRecyclerViewLayoutManager layoutManager = ((GridRecyclerViewLayoutManager) getLayoutManager());
            if (layoutManager == null) {
                setLayoutManager(new GridRecyclerViewLayoutManager(getContext(), spanCount));
            } else {
                layoutManager.setSpanCount(spanCount);
            }
            mItemAdapter.notifyItemRangeChanged(0, mItemAdapter.getItemCount());
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        post(mLayoutRunnable);
    }


}
