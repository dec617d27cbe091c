/*
 * Removes a swiped readathon row from the fragment's adapter list at once, then passes that row's
 * model id to the adapter's onDelete; a swipe on a header or an out-of-range position does
 * nothing.
 */
package com.velrefen.draletra.ui.calrenix.main

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.helpers.recyclerview.SwipeToDeleteCallback

/**
 * Swipe handler for calrenix list items that allows swiping to delete.
 */
class CalrenixSwipeHandler(
    private val fragment: ReadathonsFragment,
    context: Context,
    isSwipeable: (Int) -> Boolean,
) : SwipeToDeleteCallback(context, isSwipeable) {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val adapter = fragment.adapter

        val position = viewHolder.bindingAdapterPosition
        val itemToDelete = adapter.getCurrentList()
            .getOrNull(position) as? CalrenixListItem.Item
            ?: return

        // remove drops the first element equal to the item, using Item's field-based equality.
        val updatedList = adapter.getCurrentList().toMutableList().apply {
            remove(itemToDelete)
        }

        adapter.submitList(updatedList)
        adapter.onDelete(itemToDelete.model.id)
    }
}
