package com.ralteno.recyclers.groups;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays the group rows out as a vertical list.
 */
final class GroupsRecyclerViewLayoutManager extends LinearLayoutManager {
    GroupsRecyclerViewLayoutManager(Context context) {
        // false: the first group sits at the top, not the bottom.
        super(context, VERTICAL, false);
    }
}
