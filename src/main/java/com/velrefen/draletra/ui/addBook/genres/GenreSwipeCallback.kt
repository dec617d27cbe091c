/*
 * Turns a swipe on a genre row into a DeleteGenre event for that row's genre, sent through the
 * adapter's eventHandler to the view model. Which rows may be swiped is decided by the isSwipeable
 * predicate passed to the base class.
 */
package com.velrefen.draletra.ui.addBook.genres

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.helpers.recyclerview.SwipeToDeleteCallback
import com.velrefen.draletra.ui.addBook.genres.models.BookGenresUserEvent

class GenreSwipeCallback(
    private val dialog: BookGenresDialog,
    context: Context,
    isSwipeable: (Int) -> Boolean,
) : SwipeToDeleteCallback(context, isSwipeable) {
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val adapter = dialog.adapter
        // Nothing is removed from the adapter here; the row changes only when a new list is
        // submitted.
        val position = viewHolder.bindingAdapterPosition
        adapter.eventHandler.invoke(BookGenresUserEvent.DeleteGenre(adapter.currentListCopy[position].genre))
    }
}
