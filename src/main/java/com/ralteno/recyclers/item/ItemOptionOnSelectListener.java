/*
 * Callback that receives an item's id and the chosen option code.
 */
package com.ralteno.recyclers.item;

public interface ItemOptionOnSelectListener {
    void onOptionSelected(final String id, final int optionId);
}
