/*
 * Emits one book's thoughts, date-sorted and transformed, as BookThoughtsFetched; any failure is
 * logged to Crashlytics and emitted as BookThoughtsFetchError.
 */
package com.velrefen.draletra.ui.bookDetails.thoughtList

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListViewModel.UiState

class FetchThoughtsForBookAction(private val viewModel: ThoughtListViewModel, private val bookId: String) {
    suspend fun invoke() {
        try {
            // Makes SaveThoughtAction reload just this book instead of every thought after a save.
            viewModel.fetchAllThoughts = false
            // No matching book, or a null thought list at the !! below, throws into the catch.
            val bookModel = viewModel.bookRepository.books.first { it.localId == bookId }
            val thoughts = bookModel.thoughtList?.sortedWith(ThoughtDateComparator())
                ?.map { it.transformThought() }
            viewModel.uiStateFlow.emit(UiState.BookThoughtsFetched(ArrayList(thoughts!!)))
        } catch (throwable: Throwable) {
            FirebaseCrashlytics.getInstance().log("Exception thrown while `fetchThoughtsForBook`")
            FirebaseCrashlytics.getInstance().recordException(throwable)
            viewModel.uiStateFlow.emit(UiState.BookThoughtsFetchError)
        }
    }
}
