/*
 * Adapter for the vertical list of group rows. setGroups rebuilds every Group from a React Native
 * array and notifies the changed ranges by position. Each row's view type comes from the
 * layoutType of its first item and only chooses which of four shared RecycledViewPools the row's
 * horizontal list uses, so cards of the same layout are reused across rows. A row's horizontal
 * scroll state is saved under its group id when the row is recycled. It is restored when a group
 * with that id is bound again.
 */
package com.ralteno.recyclers.row;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReadableArray;
import com.ralteno.R;
import com.ralteno.recyclers.model.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RowAdapter extends RecyclerView.Adapter<RowViewHolder> {
    /**
     * Row view types. All four inflate the same layout and differ only in the item pool handed to
     * the row.
     */
    private final static int LIBRARY_GROUP_ROW_TYPE = 1;
    private final static int NOTIFICATION_GROUP_ROW_TYPE = 2;
    private final static int METADATA_GROUP_ROW_TYPE = 3;
    private final static int SEARCH_GROUP_ROW_TYPE = 4;

    private final RowItemOptionOnSelectListener mRowItemOptionOnSelectListener;
    private final List<Group> mGroups;
    /**
     * Saved layout manager states keyed by group id. An entry lives until it is overwritten by a
     * later recycle of a row with that id.
     */
    private final HashMap<String, Parcelable> mGroupRowStates;
    private final RecyclerView.RecycledViewPool mLibraryRecycledViewPool;
    private final RecyclerView.RecycledViewPool mNotificationRecycledViewPool;
    private final RecyclerView.RecycledViewPool mMetadataRecycledViewPool;
    private final RecyclerView.RecycledViewPool mSearchRecycledViewPool;

    public RowAdapter(final RowItemOptionOnSelectListener rowItemOptionOnSelectListener) {
        mGroups = new ArrayList<>();
        mGroupRowStates = new HashMap<>();
        mRowItemOptionOnSelectListener = rowItemOptionOnSelectListener;
        mLibraryRecycledViewPool = new RecyclerView.RecycledViewPool();
        mNotificationRecycledViewPool = new RecyclerView.RecycledViewPool();
        mMetadataRecycledViewPool = new RecyclerView.RecycledViewPool();
        mSearchRecycledViewPool = new RecyclerView.RecycledViewPool();
        // Ids are derived from the group id hash, so RecyclerView can track a row through position
        // changes when ids stay the same.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_row, parent, false);
        return new RowViewHolder(itemView, mRowItemOptionOnSelectListener);
    }

    @Override
    public int getItemViewType(final int position) {
        final Group group = mGroups.get(position);
        // Requires at least one item in the group, since the first item's layoutType decides the
        // row type. Unknown values map to the metadata type.
        final String layoutType = group.items.get(0).layoutType;
        switch(layoutType) {
            case "library":
                return LIBRARY_GROUP_ROW_TYPE;
            case "notification":
                return NOTIFICATION_GROUP_ROW_TYPE;
            case "search":
                return SEARCH_GROUP_ROW_TYPE;
            default:
                return METADATA_GROUP_ROW_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RowViewHolder rowViewHolder, final int position) {
        final Group group = mGroups.get(position);
        final int itemViewType = rowViewHolder.getItemViewType();
        // Unrecognized types, in practice only the library type, fall through to the library pool.
        rowViewHolder.bind(group, itemViewType == METADATA_GROUP_ROW_TYPE ? mMetadataRecycledViewPool : itemViewType == NOTIFICATION_GROUP_ROW_TYPE ? mNotificationRecycledViewPool : itemViewType == SEARCH_GROUP_ROW_TYPE ? mSearchRecycledViewPool : mLibraryRecycledViewPool);
        // Restoring after bind lets a group keep its horizontal scroll position even when it comes
        // back in a different row view.
        if (mGroupRowStates.containsKey(group.id)) {
            rowViewHolder.onRestoreInstanceState(mGroupRowStates.get(group.id));
        }
    }

    @Override
    public void onViewRecycled(@NonNull final RowViewHolder rowViewHolder) {
        super.onViewRecycled(rowViewHolder);
        // Saving here, before the holder is reused, keeps the position of the group it last
        // showed. getGroupId is the value from the last bind.
        final String groupId = rowViewHolder.getGroupId();
        final Parcelable groupRowState = rowViewHolder.onSaveInstanceState();
        mGroupRowStates.put(groupId, groupRowState);
    }

    @Override
    public int getItemCount() {
        return mGroups.size();
    }

    @Override
    public long getItemId(final int position) {
        final Group group = mGroups.get(position);
        // Two groups whose ids hash to the same int would share an item id.
        return group.id.hashCode();
    }

    public void setGroups(final ReadableArray groups) {
        final List<Group> newGroups = new ArrayList<>(groups.size());
        for (int i = 0; i < groups.size(); i++) {
            final Group group = new Group(groups.getMap(i));
            newGroups.add(group);
        }

        // The ranges compare sizes only. Going from 5 groups to 3 gives update 3, insert 0, delete
        // 2, so positions 3 and 4 are removed and 0 to 2 are marked changed. Going from 2 to 4
        // gives update 2 and inserts 2 at position 2.
        final int updateRange = Math.min(mGroups.size(), newGroups.size());
        final int insertRange = Math.max(newGroups.size() - mGroups.size(), 0);
        final int deleteRange = Math.max(mGroups.size() - newGroups.size(), 0);

        mGroups.clear();
        mGroups.addAll(newGroups);

        // Removals and insertions both start at updateRange, the end of the overlapping part. The
        // shared prefix is then reported as changed, whether or not its content differs.
        if (deleteRange > 0) {
            notifyItemRangeRemoved(updateRange, deleteRange);
        }
        if (insertRange > 0) {
            notifyItemRangeInserted(updateRange, insertRange);
        }
        if (updateRange > 0) {
            notifyItemRangeChanged(0, updateRange);
        }
    }
}
