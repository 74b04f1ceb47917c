/*
 * Immutable view of one item read from a React Native map. Each field is fetched by key with a
 * default of an empty string, 0.0 or false, and the view holders and adapters read these fields
 * directly.
 */
package com.ralteno.recyclers.model;

import com.facebook.react.bridge.ReadableMap;
import com.ralteno.utils.StremioUtils;

public final class Item {
    public final String id;
    public final String layoutType;
    public final String type;
    public final String name;
    public final String posterUrl;
    public final String title;
    public final int duration;
    public final int progress;
    public final boolean isInCinema;
    public final String posterShape;

    public Item(final ReadableMap item) {
        id = StremioUtils.getValue(item, "id", "");
        layoutType = StremioUtils.getValue(item, "layoutType", "");
        type = StremioUtils.getValue(item, "type", "");
        name = StremioUtils.getValue(item, "name", "");
        posterUrl = StremioUtils.getValue(item, "posterUrl", "");
        // Numbers arrive as doubles and intValue truncates toward zero. For example, a duration of
        // 90.7 becomes 90 and -0.5 becomes 0.
        duration = StremioUtils.getValue(item, "duration", 0.0).intValue();
        progress = StremioUtils.getValue(item, "progress", 0.0).intValue();
        title = StremioUtils.getValue(item, "title", "");
        isInCinema = StremioUtils.getValue(item, "isInCinema", false);
        posterShape = StremioUtils.getValue(item, "posterShape", "");
    }
}
