/*
 * Holds one group row: a title and a horizontal RecyclerView of item cards with its own
 * ItemAdapter and RowLayoutManager. bind records the group id, sets the title, installs the item
 * pool chosen by RowAdapter and hands the items to the adapter. Item option callbacks are wrapped
 * so the outer listener also receives mGroupId, read at selection time. onSaveInstanceState and
 * onRestoreInstanceState expose the layout manager's state so RowAdapter can keep scroll positions
 * per group.
 */
package com.ralteno.recyclers.row;

import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralteno.R;
import com.ralteno.recyclers.item.ItemAdapter;
import com.ralteno.recyclers.item.ItemOptionOnSelectListener;
import com.ralteno.recyclers.model.Group;

final class RowViewHolder extends RecyclerView.ViewHolder {
    /**
     * One decoration and one scroll listener instance are added to every row's list.
     */
    private static final RowOnScrollListener sRowOnScrollListener = new RowOnScrollListener();
    private static final RowItemDecoration sRowItemDecoration = new RowItemDecoration();

    private final TextView mTitleView;
    private final RecyclerView mItemsRecyclerView;
    private final RowLayoutManager mRowLayoutManager;
    private final RowItemOptionOnSelectListener mRowItemOptionOnSelectListener;
    private final ItemAdapter mItemAdapter;
    /**
     * Set on each bind and read by the wrapper listener when an option is chosen, so callbacks
     * carry the group currently shown.
     */
    private String mGroupId;

    RowViewHolder(final View itemView, final RowItemOptionOnSelectListener rowItemOptionOnSelectListener) {
        super(itemView);
        mTitleView = itemView.findViewById(R.id.group_title);
        mItemsRecyclerView = itemView.findViewById(R.id.group_items);
        mRowItemOptionOnSelectListener = rowItemOptionOnSelectListener;
        // The wrapper field below is initialized before this constructor body runs, so the adapter
        // receives a non-null listener.
        mItemAdapter = new ItemAdapter(mItemOptionOnSelectListener);
        mRowLayoutManager = new RowLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        mItemsRecyclerView.setHasFixedSize(true);
        mItemsRecyclerView.setDrawingCacheEnabled(false);
        mItemsRecyclerView.setNestedScrollingEnabled(false);
        mItemsRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_ALWAYS);
        mItemsRecyclerView.setAdapter(mItemAdapter);
        mItemsRecyclerView.setLayoutManager(mRowLayoutManager);
        mItemsRecyclerView.addItemDecoration(sRowItemDecoration);
        mItemsRecyclerView.addOnScrollListener(sRowOnScrollListener);
    }

    public void bind(@NonNull final Group group, @NonNull final RecyclerView.RecycledViewPool recycledViewPool) {
        mGroupId = group.id;
        mTitleView.setText(group.title);
        // The pool can change from one bind to the next, because RowAdapter passes the pool that
        // matches the row's view type.
        mItemsRecyclerView.setRecycledViewPool(recycledViewPool);
        mItemAdapter.setItems(group.items);
    }

    public String getGroupId() {
        return mGroupId;
    }

    public Parcelable onSaveInstanceState() {
        return mRowLayoutManager.onSaveInstanceState();
    }

    public void onRestoreInstanceState(@NonNull final Parcelable groupRowState) {
        mRowLayoutManager.onRestoreInstanceState(groupRowState);
    }

    private final ItemOptionOnSelectListener mItemOptionOnSelectListener = new ItemOptionOnSelectListener() {
        @Override
        public void onOptionSelected(final String itemId, final int option) {
            mRowItemOptionOnSelectListener.onOptionSelected(mGroupId, itemId, option);
        }
    };
}
