/*
 * Binds one Item into a search result card that shows a placeholder icon chosen by item type, a
 * poster loaded through Fresco and the item name. bind tags the touchable view with the item id.
 * The single click listener, attached once in the constructor, reads that tag at click time and
 * forwards it with option 3 to the ItemOptionOnSelectListener. It has no title and no more button.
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
import com.ralteno.recyclers.model.Item;

final class SearchItemViewHolder extends ItemViewHolder {
    private final ImageView mPlaceholderIcon;
    private final SimpleDraweeView mImageView;
    private final TextView mNameView;
    private final View mItemTouchable;
    private final ItemOptionOnSelectListener mItemOptionOnSelectListener;

    SearchItemViewHolder(final View itemView, final ItemOptionOnSelectListener itemOptionOnSelectListener) {
        super(itemView);
        mPlaceholderIcon = itemView.findViewById(R.id.item_placeholder_icon);
        mImageView = itemView.findViewById(R.id.item_poster);
        mNameView = itemView.findViewById(R.id.item_name);
        mItemTouchable = itemView.findViewById(R.id.item_touchable);
        this.mItemOptionOnSelectListener = itemOptionOnSelectListener;
        // The listener field is initialized before this constructor body runs, so it is non-null
        // here. Attaching it once is enough because it reads the id from the tag.
        mItemTouchable.setOnClickListener(mItemOnClickListener);
    }

    @Override
    void bind(@NonNull final Item item) {
        // Types other than series, channel and tv, including an empty string, fall back to the
        // movies icon.
        switch (item.type) {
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
            // The poster is decoded at no more than 400 by 400 pixels, non-progressively and at
            // medium priority.
            final  ImageRequest imageRequest = ImageRequestBuilder.fromRequest(ImageRequest.fromUri(item.posterUrl))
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
        // Re-tagging on every bind keeps a recycled card pointing at its current item.
        mItemTouchable.setTag(R.id.group_item_tag_id, item.id);
    }

    private final View.OnClickListener mItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final String itemId = (String)view.getTag(R.id.group_item_tag_id);
            // A search tap sends option 3, the same id that the notification popup uses for its
            // LIBRARY_DETAILS entry.
            mItemOptionOnSelectListener.onOptionSelected(itemId, 3);
        }
    };
}
