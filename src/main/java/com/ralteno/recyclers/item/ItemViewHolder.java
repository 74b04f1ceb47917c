/*
 * Base holder whose bind fills its views from one Item; ItemAdapter calls bind for each shown
 * position.
 */
package com.ralteno.recyclers.item;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralteno.recyclers.model.Item;

abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    ItemViewHolder(@NonNull final View itemView) {
        super(itemView);
    }

    abstract void bind(final Item item);
}
