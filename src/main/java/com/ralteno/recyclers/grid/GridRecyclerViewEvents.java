package com.ralteno.recyclers.grid;

/**
 * Event names carry this class's simple name as prefix so they do not clash with other views'
 * events.
 */
final class GridRecyclerViewEvents {
    private static final String EVENT_NAME_PREFIX = GridRecyclerViewEvents.class.getSimpleName();

    static final String ON_ITEM_SELECTED = getFullEventName("onItemSelected");
    static final String ON_END_REACHED = getFullEventName("onEndReached");
    /**
     * Key of the item id inside the event payload, not an event name.
     */
    static final String ON_OPTION_SELECTED_ITEM_ID = "itemId";

    private static String getFullEventName(String stringId) {
        return EVENT_NAME_PREFIX.concat(stringId);
    }
}
