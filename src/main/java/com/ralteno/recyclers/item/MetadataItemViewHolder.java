/*
 * Shows a catalog item as a poster cell: type icon and name as placeholders, a poster loaded
 * through Fresco, and an in-cinema badge. bind updates these views and stores the item id as a tag
 * on the touchable area; a tap reads the id back and sends option 3 to the shared listener. The
 * badge label is filled once, on first attach, from whichever GroupsRecyclerView or
 * GridRecyclerView encloses the cell. The size constants feed ItemAdapter's fixed and grid-based
 * cell sizing.
 */
package com.ralteno.recyclers.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralteno.R;
import com.ralteno.recyclers.grid.GridRecyclerView;
import com.ralteno.recyclers.groups.GroupsRecyclerView;
import com.ralteno.recyclers.model.Item;
import com.ralteno.utils.StremioUtils;

class MetadataItemViewHolder extends ItemViewHolder {
    /**
     * Height-to-width ratios; ItemAdapter multiplies a grid cell's width by one of them to get its
     * height.
     */
    static final float LANDSCAPE_RATIO = 0.5625f,
        POSTER_RATIO = 1.4640f,
        SQUARE_RATIO = 1;
    private static final int RELATIVE_SIZE = 130;

    /**
     * Fixed sizes for cells outside a grid, all built from 130 dp. The landscape width is 130 ÷
     * 0.5625 ≈ 231.1 dp and the poster height is 130 × 1.464 = 190.32 dp, each truncated to whole
     * pixels after conversion.
     */
    static final int SQUARE_HEIGHT = (int) StremioUtils.dpToPx(RELATIVE_SIZE),
        SQUARE_WIDTH = (int) StremioUtils.dpToPx(RELATIVE_SIZE),
        LANDSCAPE_HEIGHT = (int) StremioUtils.dpToPx(RELATIVE_SIZE),
        LANDSCAPE_WIDTH = (int) StremioUtils.dpToPx(RELATIVE_SIZE / LANDSCAPE_RATIO),
        POSTER_HEIGHT = (int) StremioUtils.dpToPx(RELATIVE_SIZE * POSTER_RATIO),
        POSTER_WIDTH = (int) StremioUtils.dpToPx(RELATIVE_SIZE);

    private final ItemOptionOnSelectListener mItemOptionOnSelectListener;
    private final ImageView mPlaceholderIcon;
    private final TextView mPlaceholderName;
    private final SimpleDraweeView mImageView;
    private final View mItemTouchable;
    private final View mItemInCinemaContainer;

    MetadataItemViewHolder(@NonNull final View itemView, final ItemOptionOnSelectListener itemOptionOnSelectListener) {
        super(itemView);

        mPlaceholderIcon = itemView.findViewById(R.id.item_placeholder_icon);
        mPlaceholderName = itemView.findViewById(R.id.item_placeholder_name);
        mImageView = itemView.findViewById(R.id.item_poster);
        mItemTouchable = itemView.findViewById(R.id.item_touchable);
        mItemInCinemaContainer = itemView.findViewById(R.id.item_in_cinema_container);
        mItemOptionOnSelectListener = itemOptionOnSelectListener;

        mItemTouchable.setOnClickListener(mItemOnClickListener);

        //get label for In cinema
        final TextView itemInCinemaLabel = itemView.findViewById(R.id.item_in_cinema_label);
        // The label text comes from an ancestor view, which can only be found once the view is
        // attached, so the lookup runs on attach and not in the constructor.
        itemInCinemaLabel.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Each lookup is tried on its own and any exception is swallowed, which leaves the
                // text unchanged. If both ancestors are found, the grid's label is applied last
                // and wins.
                try {
                    GroupsRecyclerView groups = StremioUtils.findParentOfClass(itemInCinemaLabel, GroupsRecyclerView.class);
                    if (groups != null) {
                        itemInCinemaLabel.setText(groups.getLabel("IN_THEATER"));
                    }
                } catch (Exception e) { }
                try {
                    GridRecyclerView grid = StremioUtils.findParentOfClass(itemInCinemaLabel, GridRecyclerView.class);
                    if (grid != null) {
                        itemInCinemaLabel.setText(grid.getLabel("IN_THEATER"));
                    }
                } catch (Exception e) { }
                // The listener removes itself after the first attach, so a later reattach keeps
                // the label already set.
                itemInCinemaLabel.removeOnAttachStateChangeListener(this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public void bind(final Item item) {
        // Same icon mapping as LibraryItemViewHolder, with unknown types showing the movie icon.
        switch (item.type) {
            case "movie":
                mPlaceholderIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_movies));
                break;
            case "series":
                mPlaceholderIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_series));
                break;
            case "channel":
                mPlaceholderIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_channels));
                break;
            case "tv":
                mPlaceholderIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_tv));
                break;
            default:
                mPlaceholderIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_movies));
                break;
        }
        mPlaceholderName.setText(item.name);
        // With no poster URL the controller is cleared, so a recycled view drops the previous
        // item's poster.
        if (item.posterUrl != null && item.posterUrl.length() > 0) {
            final ImageRequest imageRequest = ImageRequestBuilder.fromRequest(ImageRequest.fromUri(item.posterUrl))
                .setProgressiveRenderingEnabled(false)
                .setLocalThumbnailPreviewsEnabled(false)
                .setResizeOptions(ResizeOptions.forDimensions(400, 400))
                .setRequestPriority(Priority.MEDIUM)
                .build();
            final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .build();
            mImageView.setController(controller);
        } else {
            mImageView.setController(null);
        }
        // The tap handler reads this tag, so it must be refreshed on every bind or a recycled cell
        // would report the previous item's id.
        mItemTouchable.setTag(R.id.group_item_tag_id, item.id);
        // The badge is shown only when isInCinema is true and is otherwise set to GONE, so it
        // follows each rebound item.
        mItemInCinemaContainer.setVisibility(item.isInCinema ? View.VISIBLE : View.GONE);
    }

    private final View.OnClickListener mItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final String id = (String) view.getTag(R.id.group_item_tag_id);
            // Taps always send option 3, the code that the library popup uses for its
            // LIBRARY_DETAILS entry.
            final int optionId = 3;
            mItemOptionOnSelectListener.onOptionSelected(id, optionId);
        }
    };
}
