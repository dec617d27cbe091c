/*
 * Loads one book's definitions from the repository's cached books, newest first, and emits them as
 * BookDefinitionsFetched. Any failure is logged and emitted as BookDefinitionsFetchError.
 */
package com.velrefen.draletra.ui.bookDetails.definitionList

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.DefDisplayModel
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListViewModel.UiState

class FetchBookDefinitionsJob(
    private val viewModel: DefinitionListViewModel,
    private val bookId: String
) {
    suspend fun run() {
        viewModel.apply {
            try {
                // Switches the view model to per-book mode, so later edit and delete jobs reload
                // only this book.
                useCloudDefinitions = false

                // first throws NoSuchElementException when no book has this localId, and the catch
                // turns that into a fetch error.
                val definitions: List<DefDisplayModel>? = bookRepository.books.first {
                    it.localId == bookId
                }.definitionList.let { definitions ->
                    definitions?.sortedByDescending {
                        it.dateAdded
                    }?.map { it.toDefDisplayModel() }
                }

                uiStateFlow.emit(UiState.BookDefinitionsFetched(definitions!!))
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance()
                    .log("Exception thrown while `fetchDefinitionsForBook`")
                FirebaseCrashlytics.getInstance().recordException(e)
                uiStateFlow.emit(UiState.BookDefinitionsFetchError)
            }
        }
    }
}
