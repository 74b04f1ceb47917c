/*
 * Immutable group read from a React Native map: id and title default to empty strings, and the
 * "items" array becomes a list of Item.
 */
package com.ralteno.recyclers.model;

import com.facebook.react.bridge.ReadableMap;
import com.ralteno.utils.StremioUtils;

import java.util.List;

public final class Group {
    public final String id;
    public final String title;
    public final List<Item> items;

    public Group(final ReadableMap group) {
        id = StremioUtils.getValue(group, "id", "");
        title = StremioUtils.getValue(group, "title", "");
        items = StremioUtils.getArrayValue(group, "items", Item.class);
    }
}
