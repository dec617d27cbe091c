/*
 * Passes the thought to the repository's saveThought, then refetches the thought list in its
 * current scope (all books or one book) and posts refresh events for other screens. Any failure on
 * this path is logged to Crashlytics and emitted as DeleteError.
 */
package com.velrefen.draletra.ui.bookDetails.thoughtList

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.ThoughtModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun ThoughtListViewModel.deleteThought(thought: ThoughtModel?) {
    try {
        // Both force-unwraps throw into the catch, which logs the error and emits DeleteError; a
        // null bookId fails only after saveThought has already run.
        bookRepository.saveThought(thought!!)
        val bookId = thought.bookId!!

        // Fetch the thoughts again
        if (fetchAllThoughts) {
            viewModelScope.launch(Dispatchers.IO) {
                fetchThoughts()
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                fetchThoughts(bookId)
            }
        }

        postRefreshEvents(thought.bookId)
    } catch (t: Throwable) {
        FirebaseCrashlytics.getInstance().log("Exception thrown while `deleteThought`")
        FirebaseCrashlytics.getInstance().recordException(t)

        _uiState.emit(ThoughtListViewModel.UiState.DeleteError)
    }
}
