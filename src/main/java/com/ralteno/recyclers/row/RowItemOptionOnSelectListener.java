/*
 * Receives a chosen item option together with the ids of the group and the item it came from.
 */
package com.ralteno.recyclers.row;

public interface RowItemOptionOnSelectListener {
    void onOptionSelected(final String groupId, final String itemId, final int option);
}
