/*
 * Turns a swipe on a row of LansaLixDialogFragment's list into that row's own delete callback,
 * called with its local id and book id. A null context makes construction throw.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.characters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.helpers.recyclerview.SwipeToDeleteCallback
import com.velrefen.draletra.ui.lansaLix.presentation.characters.adapter.LansaLixRVAdapter
import com.velrefen.draletra.ui.lansaLix.presentation.models.BookCharacterDetailsSummaryUi

class LansaLixDialogFragmentSwipeHandler(
    private val fragment: LansaLixDialogFragment,
    context: Context?,
    dispatcher: (Int) -> Boolean,
) : SwipeToDeleteCallback(context!!, dispatcher) {
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val adapter: LansaLixRVAdapter? = fragment.adapter

        adapter?.let {
            val position = viewHolder.adapterPosition
            // The swiped holder's adapterPosition indexes currentListCopy; with no adapter set,
            // the swipe does nothing.
            val character = it.currentListCopy[position]

            character.deleteListener?.invoke(character.localId, character.bookId)
        }
    }
}
