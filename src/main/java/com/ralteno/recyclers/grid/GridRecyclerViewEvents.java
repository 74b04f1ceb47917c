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
     * Keys of the item id and option id inside the event payload, not event names.
     */
    static final String ON_OPTION_SELECTED_ITEM_ID = "itemId";
    static final String ON_OPTION_SELECTED_OPTION_ID = "optionId";

    private static String getFullEventName(String stringId) {
        return EVENT_NAME_PREFIX.concat(stringId);
    }
}
