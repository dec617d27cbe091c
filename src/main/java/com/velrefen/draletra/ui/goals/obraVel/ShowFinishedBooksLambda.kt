/*
 * Fetches a goal's finished books, stores them on the fragment, orders them with the latest
 * finished date first, and shows up to three covers in the binding's slots; when there are no
 * books, all three slots are hidden.
 */
package com.velrefen.draletra.ui.goals.obraVel

import androidx.core.view.isVisible
import com.velrefen.draletra.databinding.GoalFinishedBooksViewBinding
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.models.GoalModel

@Suppress("UNUSED_PARAMETER")
private suspend fun GoalsPeriodFragment.showFinishedBooksLambda_(goal: GoalModel, binding: GoalFinishedBooksViewBinding) {
    finishedBooks = presenter.getFinishedBooks(goal)
    // The sort is done in place on the stored list, so index 0 is the most recently finished book;
    // a list of one needs no sort.
    finishedBooks?.takeIf { it.size > 1 }?.let { it.sortByDescending { book -> book.finishedDate } }
    if (!finishedBooks.isNullOrEmpty()) {
        with (binding) {
            // Only slots that have a book are touched, so with two books the third slot keeps
            // whatever visibility it already had.
            finishedBooks?.getOrNull(0)?.let {
                firstBookContainer.isVisible = true
                firstBookCover.loadBookCover(it)
            }

            finishedBooks?.getOrNull(1)?.let {
                secondBookContainer.isVisible = true
                secondBookCover.loadBookCover(it)
            }

            finishedBooks?.getOrNull(2)?.let {
                thirdBookContainer.isVisible = true
                thirdBookCover.loadBookCover(it)
            }
        }

    } else {
        with (binding) {
            firstBookContainer.isVisible = false
            secondBookContainer.isVisible = false
            thirdBookContainer.isVisible = false
        }
    }
}
