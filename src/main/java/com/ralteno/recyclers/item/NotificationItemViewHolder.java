/*
 * Binds one Item into a notification card: a placeholder icon picked by item type, a poster loaded
 * through Fresco, the name and title, and a "more" button. bind stores the item id as a tag on
 * both touchable views, and the two click listeners read that tag back at click time, so the
 * listeners set once in the constructor always act on the item bound most recently. A tap on the
 * card forwards option 1. The more button opens a popup offering options 1, 3 and 2, whose labels
 * come from the enclosing GroupsRecyclerView. The chosen option and the tagged id go to the
 * ItemOptionOnSelectListener.
 */
package com.ralteno.recyclers.item;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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

final class NotificationItemViewHolder extends ItemViewHolder {
    /**
     * Fixed card size in pixels, converted from 238 by 196 dp once when the class loads.
     */
    static final int WIDTH = (int)StremioUtils.dpToPx(238.0F);
    static final int HEIGHT = (int)StremioUtils.dpToPx(196.0F);

    private final ImageView mPlaceholderIcon;
    private final SimpleDraweeView mImageView;
    private final TextView mNameView;
    private final TextView mTitleView;
    private final View mMoreButton;
    private final View mItemTouchable;
    private final ItemOptionOnSelectListener mItemOptionOnSelectListener;

    /**
     * Listener fields are initialized before this constructor body runs, so they are already
     * non-null when attached here. Attaching them once is enough because they look up the item id
     * from the view tag instead of capturing an item.
     */
    NotificationItemViewHolder(final View itemView, final ItemOptionOnSelectListener itemOptionOnSelectListener) {
        super(itemView);
        mPlaceholderIcon = itemView.findViewById(R.id.item_placeholder_icon);
        mImageView = itemView.findViewById(R.id.item_poster);
        mNameView = itemView.findViewById(R.id.item_name);
        mTitleView = itemView.findViewById(R.id.item_title);
        mMoreButton = itemView.findViewById(R.id.item_more_touchable);
        mItemTouchable = itemView.findViewById(R.id.item_touchable);
        this.mItemOptionOnSelectListener = itemOptionOnSelectListener;
        mMoreButton.setOnClickListener(mMoreOnClickListener);
        mItemTouchable.setOnClickListener(mItemOnClickListener);
    }

    @Override
    public void bind(@NonNull final Item item) {
        // Any type other than the three listed, including an empty string, gets the movies icon.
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
            // Decodes at most 400 by 400 pixels, with progressive rendering and local thumbnail
            // previews turned off.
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
        mTitleView.setText(item.title);
        // Both tags are overwritten on every bind, so a recycled card reports the new item's id
        // and not the one it showed before.
        mMoreButton.setTag(R.id.group_item_tag_id, item.id);
        mItemTouchable.setTag(R.id.group_item_tag_id, item.id);
    }

    private final View.OnClickListener mMoreOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Menu labels come from the enclosing GroupsRecyclerView. If none is found, the tap
            // does nothing.
            final GroupsRecyclerView groupsRecyclerView = StremioUtils.findParentOfClass(view, GroupsRecyclerView.class);
            if (groupsRecyclerView == null) {
                return;
            }
            final PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            final Menu menu = popupMenu.getMenu();
            // The menu ids are what gets forwarded as the option: 1 for the CTX_PLAY entry, 3 for
            // LIBRARY_DETAILS, 2 for LIBRARY_RESUME_DISMISS. The display order differs from the
            // numeric order.
            menu.add(Menu.NONE, 1, Menu.NONE, groupsRecyclerView.getLabel("CTX_PLAY"));
            menu.add(Menu.NONE, 3, Menu.NONE, groupsRecyclerView.getLabel("LIBRARY_DETAILS"));
            menu.add(Menu.NONE, 2, Menu.NONE, groupsRecyclerView.getLabel("LIBRARY_RESUME_DISMISS"));
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(final MenuItem menuItem) {
                    // The id is read when the entry is chosen, from the button the popup is
                    // anchored to, so it matches whatever item the card holds at that moment.
                    final String itemId = (String)view.getTag(R.id.group_item_tag_id);
                    final int option = menuItem.getItemId();
                    mItemOptionOnSelectListener.onOptionSelected(itemId, option);
                    // Returning false reports the menu click as not consumed. The listener has
                    // already been notified by then.
                    return false;
                }
            });
            popupMenu.show();
        }
    };

    /**
     * A tap on the whole card sends option 1, the same id as the popup's CTX_PLAY entry.
     */
    private final View.OnClickListener mItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final String itemId = (String)view.getTag(R.id.group_item_tag_id);
            mItemOptionOnSelectListener.onOptionSelected(itemId, 1);
        }
    };
}
