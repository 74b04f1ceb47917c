/*
 * Registers the grid with React Native as RCTGridRecyclerView and wraps each GridRecyclerView in a
 * FrameLayout, which React manages as the real view. Props arrive on the wrapper and are forwarded
 * to its first child. Both event names are exported as view constants and as direct events, so JS
 * can match them.
 */
package com.ralteno.recyclers.grid;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public final class GridRecyclerViewManager extends SimpleViewManager<FrameLayout> {
	private static final String REACT_CLASS = "RCT" + GridRecyclerView.class.getSimpleName();

	@Override
	public String getName() {
		return REACT_CLASS;
	}

	@Override
	protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
		final FrameLayout frameLayout = new FrameLayout(reactContext);
		final GridRecyclerView gridRecyclerView = new GridRecyclerView(reactContext);

		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		// The recycler must stay the wrapper's child at index 0, because the prop setters look it
		// up there and the recycler sends its events with this wrapper's id.
		frameLayout.addView(gridRecyclerView, layoutParams);

		return frameLayout;
	}

	@Override
	public Map<String, Object> getExportedViewConstants() {
		final Map<String, Object> constants = MapBuilder.newHashMap();
		constants.put("ON_ITEM_SELECTED", GridRecyclerViewEvents.ON_ITEM_SELECTED);
		constants.put("ON_END_REACHED", GridRecyclerViewEvents.ON_END_REACHED);
		return constants;
	}

	@Override
	public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
		final Map<String, Object> eventConstants = MapBuilder.newHashMap();
		// Each registrationName equals the event name itself, so the JS handler prop uses the same
		// prefixed string as the constants above.
		eventConstants.put(GridRecyclerViewEvents.ON_ITEM_SELECTED, MapBuilder.of("registrationName", GridRecyclerViewEvents.ON_ITEM_SELECTED));
		eventConstants.put(GridRecyclerViewEvents.ON_END_REACHED, MapBuilder.of("registrationName", GridRecyclerViewEvents.ON_END_REACHED));
		return eventConstants;
	}

	@ReactProp(name = "items")
	public void setItems(FrameLayout frameLayout, ReadableArray items) {
		// A null prop returns early and leaves the current items in place.
		if (items == null) {
			return;
		}

		final View child = frameLayout.getChildAt(0);

		if (child instanceof GridRecyclerView) {
			((GridRecyclerView) child).setItems(items);
		}
	}

	@ReactProp(name = "labels")
	public void setLabels(FrameLayout frameLayout, ReadableMap labels) {
		if (labels == null) {
			return;
		}

		final View child = frameLayout.getChildAt(0);

		if (child instanceof GridRecyclerView) {
			((GridRecyclerView) child).setLabels(labels);
		}
	}
}
