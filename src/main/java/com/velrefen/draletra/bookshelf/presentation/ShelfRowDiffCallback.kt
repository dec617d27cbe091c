/*
 * Lets DiffUtil match shelf rows by their scene row id and rebind one whenever equals finds any
 * difference in the whole ShelfRowUi.
 */
package com.velrefen.draletra.bookshelf.presentation

import androidx.recyclerview.widget.DiffUtil

class ShelfRowDiffCallback : DiffUtil.ItemCallback<ShelfRowUi>() {
    override fun areItemsTheSame(oldItem: ShelfRowUi, newItem: ShelfRowUi): Boolean {
        return oldItem.row.id == newItem.row.id
    }

    override fun areContentsTheSame(oldItem: ShelfRowUi, newItem: ShelfRowUi): Boolean {
        return oldItem == newItem
    }
}
