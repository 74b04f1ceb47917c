/*
 * Shows a library item: a type icon, a poster loaded through Fresco, the name and a progress bar.
 * bind sets the item id as a view tag on both clickable areas, and their click handlers read it
 * back and pass it with an option code to the shared listener. A tap on the cell sends option 1.
 * The more button opens a popup whose labels come from the enclosing GroupsRecyclerView and whose
 * entries send option 1, 3 or 2.
 */
package com.ralteno.recyclers.item;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralteno.R;
import com.ralteno.recyclers.groups.GroupsRecyclerView;
import com.ralteno.recyclers.model.Item;
import com.ralteno.utils.StremioUtils;

final class LibraryItemViewHolder extends ItemViewHolder {
    /**
     * Pixel sizes that ItemAdapter uses for library and search cells, with every shape sharing the
     * 208 dp height. LANDSCAPE_WIDTH is 170 dp × 16/9, and POSTER_WIDTH is 170 dp ÷ 1.464, the
     * metadata poster ratio.
     */
    static final int HEIGHT = (int) StremioUtils.dpToPx(208),
        SQUARE_WIDTH = (int) StremioUtils.dpToPx(170),
        LANDSCAPE_WIDTH = (int) StremioUtils.dpToPx(302.22223f),
        POSTER_WIDTH = (int) StremioUtils.dpToPx(116.12022f);

    private final ItemOptionOnSelectListener mItemOptionOnSelectListener;
    private final ProgressBar mProgressBar;
    private final TextView mNameView;
    private final ImageView mPlaceholderIcon;
    private final SimpleDraweeView mImageView;
    private final View mMoreButton;
    private final View mItemTouchable;

    LibraryItemViewHolder(@NonNull final View itemView, final ItemOptionOnSelectListener itemOptionOnSelectListener) {
        super(itemView);

        mPlaceholderIcon = itemView.findViewById(R.id.item_placeholder_icon);
        mImageView = itemView.findViewById(R.id.item_poster);
        mNameView = itemView.findViewById(R.id.item_name);
        mProgressBar = itemView.findViewById(R.id.item_progress);
        mMoreButton = itemView.findViewById(R.id.item_more_touchable);
        mItemTouchable = itemView.findViewById(R.id.item_touchable);
        mItemOptionOnSelectListener = itemOptionOnSelectListener;

        // Listeners are attached once, and the item they act on comes from the tag that bind
        // updates, so one listener per view serves every item this holder shows.
        mMoreButton.setOnClickListener(mMoreOnClickListener);
        mItemTouchable.setOnClickListener(mItemOnClickListener);
    }

    @Override
    void bind(final Item item) {
        // Any other type falls back to the movie icon; a null type would throw in the switch.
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
        // With no poster URL the controller is cleared, so a recycled view drops the previous
        // item's poster.
        if (item.posterUrl != null && item.posterUrl.length() > 0) {
            // The request asks Fresco to resize toward 400 by 400 and turns off progressive
            // rendering and local thumbnail previews.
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
        mNameView.setText(item.name);
        mProgressBar.setProgress(item.progress);
        // The progress value is always set, but the bar shows only when duration is positive.
        mProgressBar.setVisibility(item.duration > 0 ? View.VISIBLE : View.GONE);
        // Both tags must be set on every bind, because each click handler reads the id from the
        // view that was clicked.
        mMoreButton.setTag(R.id.group_item_tag_id, item.id);
        mItemTouchable.setTag(R.id.group_item_tag_id, item.id);
    }

    private final View.OnClickListener mMoreOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The popup needs the GroupsRecyclerView for its labels; outside one, a tap on the
            // more button does nothing.
            final GroupsRecyclerView groups = StremioUtils.findParentOfClass(view, GroupsRecyclerView.class);
            if (groups == null) {
                return;
            }

            final PopupMenu popup = new PopupMenu(view.getContext(), view);
            final Menu popupMenu = popup.getMenu();
            // Menu item ids are the option codes passed on: 1, 3 and 2 under the LIBRARY_RESUME,
            // LIBRARY_DETAILS and LIBRARY_RESUME_DISMISS labels, in that display order.
            popupMenu.add(Menu.NONE, 1, Menu.NONE, groups.getLabel("LIBRARY_RESUME"));
            popupMenu.add(Menu.NONE, 3, Menu.NONE, groups.getLabel("LIBRARY_DETAILS"));
            popupMenu.add(Menu.NONE, 2, Menu.NONE, groups.getLabel("LIBRARY_RESUME_DISMISS"));
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The tag is read when an entry is chosen, from the more button the popup was
                    // anchored to.
                    final String id = (String) view.getTag(R.id.group_item_tag_id);
                    final int optionId = item.getItemId();
                    mItemOptionOnSelectListener.onOptionSelected(id, optionId);
                    // Returning false reports the menu click as not consumed by this listener.
                    return false;
                }
            });
            popup.show();
        }
    };

    private final View.OnClickListener mItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final String id = (String) view.getTag(R.id.group_item_tag_id);
            // A tap on the cell itself sends option 1, the same code as the first popup entry.
            final int optionId = 1;
            mItemOptionOnSelectListener.onOptionSelected(id, optionId);
        }
    };
}
