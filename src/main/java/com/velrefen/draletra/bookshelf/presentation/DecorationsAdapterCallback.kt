/*
 * Lets the list diff match decoration options by their decoration id, and rebind a matched pair
 * only when the two options are not equal.
 */
package com.velrefen.draletra.bookshelf.presentation

import androidx.recyclerview.widget.DiffUtil

internal class DecorationsAdapterCallback : DiffUtil.ItemCallback<ShelfDecorationOption>() {
    override fun areItemsTheSame(
        oldItem: ShelfDecorationOption,
        newItem: ShelfDecorationOption,
    ): Boolean = oldItem.decoration.id == newItem.decoration.id

    override fun areContentsTheSame(
        oldItem: ShelfDecorationOption,
        newItem: ShelfDecorationOption,
    ): Boolean = oldItem == newItem
}
