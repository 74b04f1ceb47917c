/*
 * Turns a list of Item records into RecyclerView cells. getItemViewType maps each item's
 * layoutType and posterShape strings to one of the int type constants. onCreateViewHolder then
 * builds a sized container for that type, inflates the matching layout into it and wraps it in a
 * holder, and onBindViewHolder hands the item at that position to the holder's bind. Every holder
 * gets the ItemOptionOnSelectListener passed to the constructor, so taps and menu choices all
 * reach one callback. setItems replaces the whole list and sends range notifications worked out
 * from the old and new sizes.
 */
package com.ralteno.recyclers.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralteno.R;
import com.ralteno.recyclers.grid.GridRecyclerView;
import com.ralteno.recyclers.model.Item;

import java.util.ArrayList;
import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder;
     * METADATA_POSTER_TYPE has no case of its own there and is built by the default branch.
     */
    private static final int LIBRARY_LANDSCAPE_TYPE = 1,
        LIBRARY_POSTER_TYPE = 2,
        LIBRARY_SQUARE_TYPE = 3,
        NOTIFICATION_TYPE = 4,
        METADATA_LANDSCAPE_TYPE = 5,
        METADATA_POSTER_TYPE = 6,
        METADATA_SQUARE_TYPE = 7,
        SEARCH_LANDSCAPE_TYPE = 8,
        SEARCH_POSTER_TYPE = 9,
        SEARCH_SQUARE_TYPE = 10;

    /**
     * Backing list owned by the adapter; it changes only through setItems, which clears it and
     * adds the given items.
     */
    private final List<Item> mItems = new ArrayList<>();
    private final ItemOptionOnSelectListener mItemOptionOnSelectListener;

    public ItemAdapter(final ItemOptionOnSelectListener itemOptionOnSelectListener) {
        mItemOptionOnSelectListener = itemOptionOnSelectListener;
        // With stable ids, RecyclerView keys cells by getItemId, the hash of each item's id
        // string, and not only by position.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Each case pairs a container size with a layout and a holder class. Library and search
        // cells take fixed LibraryItemViewHolder widths with one shared height, and notification
        // cells take NotificationItemViewHolder's size. Metadata cells are sized from the grid
        // when the parent is a GridRecyclerView.
        switch (viewType) {
            case LIBRARY_LANDSCAPE_TYPE: {
                final ViewGroup itemLayout = new ConstraintLayout(context);
                itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.glass80));
                itemLayout.setLayoutParams(new ViewGroup.LayoutParams(LibraryItemViewHolder.LANDSCAPE_WIDTH, LibraryItemViewHolder.HEIGHT));
                layoutInflater.inflate(R.layout.library_item, itemLayout);
                return new LibraryItemViewHolder(itemLayout, mItemOptionOnSelectListener);
            }
            case LIBRARY_POSTER_TYPE: {
                final ViewGroup itemLayout = new ConstraintLayout(context);
                itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.glass80));
                itemLayout.setLayoutParams(new ViewGroup.LayoutParams(LibraryItemViewHolder.POSTER_WIDTH, LibraryItemViewHolder.HEIGHT));
                layoutInflater.inflate(R.layout.library_item, itemLayout);
                return new LibraryItemViewHolder(itemLayout, mItemOptionOnSelectListener);
            }
            case LIBRARY_SQUARE_TYPE: {
                final ViewGroup itemLayout = new ConstraintLayout(context);
                itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.glass80));
                itemLayout.setLayoutParams(new ViewGroup.LayoutParams(LibraryItemViewHolder.SQUARE_WIDTH, LibraryItemViewHolder.HEIGHT));
                layoutInflater.inflate(R.layout.library_item, itemLayout);
                return new LibraryItemViewHolder(itemLayout, mItemOptionOnSelectListener);
            }
            case NOTIFICATION_TYPE: {
                final ViewGroup itemLayout = new ConstraintLayout(context);
                itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.glass80));
                itemLayout.setLayoutParams(new ViewGroup.LayoutParams(NotificationItemViewHolder.WIDTH, NotificationItemViewHolder.HEIGHT));
                layoutInflater.inflate(R.layout.notification_item, itemLayout);
                return new NotificationItemViewHolder(itemLayout, mItemOptionOnSelectListener);
            }
            case METADATA_LANDSCAPE_TYPE: {
                final ViewGroup itemLayout = new FrameLayout(context);
                itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.glass80));
                // Inside a grid the height follows the cell width: the grid's current width is
                // divided by the span count in integer division, multiplied by the ratio and
                // truncated. For a 1080 px grid with 3 spans, 1080 / 3 = 360 and 360 × 0.5625 =
                // 202.5, giving 202 px. The layout manager must be a GridLayoutManager or the cast
                // throws.
                if (parent instanceof GridRecyclerView) {
                    final GridRecyclerView grid = ((GridRecyclerView) parent);
                    final int height = (int) ((grid.getWidth() / ((GridLayoutManager) grid.getLayoutManager()).getSpanCount()) * MetadataItemViewHolder.LANDSCAPE_RATIO);
                    // Width is MATCH_PARENT so the cell fills its span.
                    itemLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                } else {
                    // Outside a grid the cell takes the fixed pixel size that
                    // MetadataItemViewHolder derives from 130 dp.
                    itemLayout.setLayoutParams(new ViewGroup.LayoutParams(MetadataItemViewHolder.LANDSCAPE_WIDTH, MetadataItemViewHolder.LANDSCAPE_HEIGHT));
                }
                layoutInflater.inflate(R.layout.metadata_item, itemLayout);
                return new MetadataItemViewHolder(itemLayout, mItemOptionOnSelectListener);
            }
            case METADATA_SQUARE_TYPE: {
                final ViewGroup itemLayout = new FrameLayout(context);
                itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.glass80));
                if (parent instanceof GridRecyclerView) {
                    final GridRecyclerView grid = ((GridRecyclerView) parent);
                    // Square cells use ratio 1, so the height equals the cell width, for example
                    // 360 px for a 1080 px grid with 3 spans.
                    final int height = (int) ((grid.getWidth() / ((GridLayoutManager) grid.getLayoutManager()).getSpanCount()) * MetadataItemViewHolder.SQUARE_RATIO);
                    itemLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                } else {
                    itemLayout.setLayoutParams(new ViewGroup.LayoutParams(MetadataItemViewHolder.SQUARE_WIDTH, MetadataItemViewHolder.SQUARE_HEIGHT));
                }
                layoutInflater.inflate(R.layout.metadata_item, itemLayout);
                return new MetadataItemViewHolder(itemLayout, mItemOptionOnSelectListener);
            }
            case SEARCH_LANDSCAPE_TYPE: {
                final ViewGroup itemLayout = new ConstraintLayout(context);
                itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.glass80));
                // Search cells reuse the library widths and height, but inflate search_item and
                // use SearchItemViewHolder.
                itemLayout.setLayoutParams(new ViewGroup.LayoutParams(LibraryItemViewHolder.LANDSCAPE_WIDTH, LibraryItemViewHolder.HEIGHT));
                layoutInflater.inflate(R.layout.search_item, itemLayout);
                return new SearchItemViewHolder(itemLayout, mItemOptionOnSelectListener);
            }
            case SEARCH_POSTER_TYPE: {
                final ViewGroup itemLayout = new ConstraintLayout(context);
                itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.glass80));
                itemLayout.setLayoutParams(new ViewGroup.LayoutParams(LibraryItemViewHolder.POSTER_WIDTH, LibraryItemViewHolder.HEIGHT));
                layoutInflater.inflate(R.layout.search_item, itemLayout);
                return new SearchItemViewHolder(itemLayout, mItemOptionOnSelectListener);
            }
            case SEARCH_SQUARE_TYPE: {
                final ViewGroup itemLayout = new ConstraintLayout(context);
                itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.glass80));
                itemLayout.setLayoutParams(new ViewGroup.LayoutParams(LibraryItemViewHolder.SQUARE_WIDTH, LibraryItemViewHolder.HEIGHT));
                layoutInflater.inflate(R.layout.search_item, itemLayout);
                return new SearchItemViewHolder(itemLayout, mItemOptionOnSelectListener);
            }
            // Reached for METADATA_POSTER_TYPE, which getItemViewType also returns for any unknown
            // layoutType.
            default: {
                final ViewGroup itemLayout = new FrameLayout(context);
                itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.glass80));
                if (parent instanceof GridRecyclerView) {
                    final GridRecyclerView grid = ((GridRecyclerView) parent);
                    // Poster cells are taller than wide: 360 px of cell width × 1.464 = 527.04,
                    // truncated to 527 px.
                    final int height = (int) ((grid.getWidth() / ((GridLayoutManager) grid.getLayoutManager()).getSpanCount()) * MetadataItemViewHolder.POSTER_RATIO);
                    itemLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                } else {
                    itemLayout.setLayoutParams(new ViewGroup.LayoutParams(MetadataItemViewHolder.POSTER_WIDTH, MetadataItemViewHolder.POSTER_HEIGHT));
                }
                layoutInflater.inflate(R.layout.metadata_item, itemLayout);
                return new MetadataItemViewHolder(itemLayout, mItemOptionOnSelectListener);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        // bind is the only place a holder's views are filled from an item, so it must set
        // everything a recycled holder could still show from its last item.
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemViewType(final int position) {
        final Item item = mItems.get(position);
        // Switching on a null String throws NullPointerException, so layoutType must be set, and
        // so must posterShape for library, metadata and search items. The fallbacks differ: an
        // unknown shape gives a square library cell but a poster metadata or search cell.
        switch (item.layoutType) {
            case "notification":
                return NOTIFICATION_TYPE;
            case "library":
                switch (item.posterShape) {
                    case "poster":
                        return LIBRARY_POSTER_TYPE;
                    case "landscape":
                        return LIBRARY_LANDSCAPE_TYPE;
                    default:
                        return LIBRARY_SQUARE_TYPE;
                }
            case "metadata":
                switch (item.posterShape) {
                    case "square":
                        return METADATA_SQUARE_TYPE;
                    case "landscape":
                        return METADATA_LANDSCAPE_TYPE;
                    default:
                        return METADATA_POSTER_TYPE;
                }
            case "search":
                switch (item.posterShape) {
                    case "square":
                        return SEARCH_SQUARE_TYPE;
                    case "landscape":
                        return SEARCH_LANDSCAPE_TYPE;
                    default:
                        return SEARCH_POSTER_TYPE;
                }
        }
        // Any other layoutType becomes a metadata poster cell; notification items ignore
        // posterShape.
        return METADATA_POSTER_TYPE;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(final int position) {
        // The id is the String hashCode of item.id, so an item keeps the same id across setItems
        // calls as long as its id string is unchanged.
        return mItems.get(position).id.hashCode();
    }

    public void setItems(final List<Item> items) {
        // before counts the positions present in both lists, while inserted and removed count the
        // growth or shrink beyond that; at most one of the two is non-zero. Old 5 and new 3 give
        // before 3 and removed 2, so positions 3–4 are reported removed and 0–2 changed. Old 2 and
        // new 6 give before 2, with 4 inserted at position 2 and then 0–1 changed.
        final int before = Math.min(mItems.size(), items.size());
        final int inserted = Math.max(items.size() - mItems.size(), 0);
        final int removed = Math.max(mItems.size() - items.size(), 0);

        // The list is replaced before notifying so that RecyclerView reads the new contents when
        // it reacts. Items are not compared, so every overlapping position is reported as changed.
        mItems.clear();
        mItems.addAll(items);

        if (removed > 0) {
            notifyItemRangeRemoved(before, removed);
        }
        if (inserted > 0) {
            notifyItemRangeInserted(before, inserted);
        }
        // Skipped when either list is empty, since there is then no overlapping range.
        if (before > 0) {
            notifyItemRangeChanged(0, before);
        }
    }
}
