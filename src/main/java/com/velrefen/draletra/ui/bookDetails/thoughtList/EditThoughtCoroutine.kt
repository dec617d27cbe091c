/*
 * Uploads an edited thought under its book id, then refetches the thought list in whichever scope
 * it shows and posts refresh events. Failures are logged to Crashlytics and reported as EditError.
 */
package com.velrefen.draletra.ui.bookDetails.thoughtList

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.ThoughtModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun ThoughtListViewModel.editThought(thought: ThoughtModel?) {
    try {
        bookRepository.uploadThought(thought!!.bookId, thought)
        val bookId = thought.bookId

        // fetch the thoughts again
        if (fetchAllThoughts) {
            viewModelScope.launch(Dispatchers.IO) {
                fetchThoughts()
            }
        } else {
            // bookId is forced non-null only when the list shows one book; with fetchAllThoughts
            // true, a null bookId reaches uploadThought and the refresh event unchecked.
            val requiredBookId = bookId!!
            viewModelScope.launch(Dispatchers.IO) {
                fetchThoughts(requiredBookId)
            }
        }

        postRefreshEvents(thought.bookId)
    } catch (t: Throwable) {
        FirebaseCrashlytics.getInstance().log("Exception thrown while `editThought`")
        FirebaseCrashlytics.getInstance().recordException(t)

        _uiState.emit(ThoughtListViewModel.UiState.EditError)
    }
}
