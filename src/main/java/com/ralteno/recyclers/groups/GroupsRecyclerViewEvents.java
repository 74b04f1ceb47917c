/*
 * Event name and payload keys for GroupsRecyclerView. The simple class name prefixes the event
 * name, which gives GroupsRecyclerViewonOptionSelected, while the three payload keys are used
 * without a prefix.
 */
package com.ralteno.recyclers.groups;

final class GroupsRecyclerViewEvents {
    private static final String EVENT_NAME_PREFIX = GroupsRecyclerView.class.getSimpleName();

    static final String ON_OPTION_SELECTED = getFullEventName("onOptionSelected");
    static final String ON_OPTION_SELECTED_GROUP_ID = "groupId";
    static final String ON_OPTION_SELECTED_ITEM_ID = "itemId";
    static final String ON_OPTION_SELECTED_OPTION_ID = "optionId";

    private static String getFullEventName(String stringId) {
        return EVENT_NAME_PREFIX.concat(stringId);
    }

}
