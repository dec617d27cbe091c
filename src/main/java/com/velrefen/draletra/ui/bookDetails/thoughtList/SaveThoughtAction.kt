/*
 * Uploads a thought, reloads either every thought or only its book's thoughts per
 * fetchAllThoughts, and posts refresh events; failures are logged and emitted as SaveError.
 */
package com.velrefen.draletra.ui.bookDetails.thoughtList

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListViewModel.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaveThoughtAction(private val viewModel: ThoughtListViewModel, private val thought: ThoughtModel) {

	suspend fun invoke() {
		try {
			viewModel.bookRepository.uploadThought(thought.bookId, thought)
			val bookId = thought.bookId
			if (viewModel.fetchAllThoughts) {
				// Launched, not awaited: refresh events post before the reload ends, and reload
				// errors never reach this catch.
				viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.fetchThoughts() }
			} else {
				// A null bookId throws here, after the upload and before any reload, and ends in
				// SaveError.
				bookId!!
				viewModel.viewModelScope.launch(Dispatchers.IO) { FetchThoughtsForBookAction(viewModel, bookId).invoke() }
			}
			viewModel.postRefreshEvents(thought.bookId)
		} catch (throwable: Throwable) {
			FirebaseCrashlytics.getInstance().log("Exception thrown while `saveThought`")
			FirebaseCrashlytics.getInstance().recordException(throwable)
			viewModel.uiStateFlow.emit(UiState.SaveError)
		}
	}
}
