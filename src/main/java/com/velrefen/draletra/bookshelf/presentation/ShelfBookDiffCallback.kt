/*
 * Tells DiffUtil that two shelf books are one entry when their ids match, and that a rebind is
 * needed unless equals holds for the pair.
 */
package com.velrefen.draletra.bookshelf.presentation

import androidx.recyclerview.widget.DiffUtil
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook

class ShelfBookDiffCallback : DiffUtil.ItemCallback<ShelfBook>() {
    override fun areItemsTheSame(oldItem: ShelfBook, newItem: ShelfBook): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ShelfBook, newItem: ShelfBook): Boolean {
        return oldItem == newItem
    }
}
