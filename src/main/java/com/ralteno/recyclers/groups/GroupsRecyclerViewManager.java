/*
 * Registers GroupsRecyclerView with React Native as RCTGroupsRecyclerView, inside a FrameLayout
 * wrapper that React manages. The groups and labels props are forwarded to the wrapper's first
 * child when it is a GroupsRecyclerView. The option-selected event and three option ids are
 * exported so that JS code can read them.
 */
package com.ralteno.recyclers.groups;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public final class GroupsRecyclerViewManager extends SimpleViewManager<FrameLayout> {
	private static final String REACT_CLASS = "RCT" + GroupsRecyclerView.class.getSimpleName();

	@Override
	public String getName() {
		return REACT_CLASS;
	}

	@Override
	protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
		final FrameLayout frameLayout = new FrameLayout(reactContext);
		final GroupsRecyclerView groupsRecyclerView = new GroupsRecyclerView(reactContext);

		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		frameLayout.addView(groupsRecyclerView, layoutParams);

		return frameLayout;
	}

	@Override
	public Map<String, Object> getExportedViewConstants() {
		final Map<String, Object> constants = MapBuilder.newHashMap();
		// These option ids are exported as view constants for JS code to read.
		constants.put("DISMISS_OPTION_ID", 2);
		constants.put("OPEN_DETAILS_OPTION_ID", 3);
		constants.put("RESUME_OPTION_ID", 1);
		constants.put("ON_OPTION_SELECTED", GroupsRecyclerViewEvents.ON_OPTION_SELECTED);
		return constants;
	}

	@Override
	public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
		final Map<String, Object> eventConstants = MapBuilder.newHashMap();
		// The event name is also its registrationName, so JS handlers register under the same
		// prefixed string.
		eventConstants.put(GroupsRecyclerViewEvents.ON_OPTION_SELECTED, MapBuilder.of("registrationName", GroupsRecyclerViewEvents.ON_OPTION_SELECTED));
		return eventConstants;
	}

	@ReactProp(name = "groups")
	public void setGroups(FrameLayout frameLayout, ReadableArray groups) {
		// A null groups prop returns early and leaves the rows already shown untouched.
		if (groups == null) {
			return;
		}

		final View child = frameLayout.getChildAt(0);

		// The type check skips forwarding when the first child is anything other than the
		// recycler.
		if (child instanceof GroupsRecyclerView) {
			((GroupsRecyclerView) child).setGroups(groups);
		}
	}


	@ReactProp(name = "labels")
	public void setLabels(FrameLayout frameLayout, ReadableMap labels) {
		if (labels == null) {
			return;
		}

		final View child = frameLayout.getChildAt(0);

		if (child instanceof GroupsRecyclerView) {
			((GroupsRecyclerView) child).setLabels(labels);
		}
	}

}
