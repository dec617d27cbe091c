/*
 * Loads the book for editing and emits BookFetched, or, on any failure, records the exception and
 * emits BookNotFound.
 */
package com.velrefen.draletra.ui.editBook

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.BookModel
import kotlinx.coroutines.launch

suspend fun loadBookCoroutine(viewModel: EditBookViewModel, bookId: String) {
    runCatching {
        // When the same id is requested again, no fetch happens, so the edited bookModel and the
        // cover bitmap from this session are kept.
        val sameBook = viewModel.getBookLocalId() == bookId
        if (!sameBook) {
            // A missing book makes this throw, and runCatching turns the throw into BookNotFound.
            val fetchedBook = viewModel.bookRepository.findBookByLocalId(bookId)!!

            viewModel.bookModel = fetchedBook.copy(fetchedBook)

            viewModel.coverBitmap = null
            viewModel.catalogIdSaved = false
            viewModel.originalCatalogId = null

            viewModel.refreshSpineArtwork()

            if (viewModel.bookModel.isAudioBook) {
                viewModel.bookModel.bookType = BookModel.BookType.AUDIOBOOK.type
            }
        }
        // Collections are loaded on the IO dispatcher without being awaited, so BookFetched is
        // emitted without waiting for CollectionsFetched.
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            fetchCollectionsCoroutine(viewModel)
        }

        viewModel._uiEvents.emit(EditBookViewModel.UiState.BookFetched(viewModel.bookModel))
    }.onFailure {
        FirebaseCrashlytics.getInstance().recordException(it)

        viewModel._uiEvents.emit(EditBookViewModel.UiState.BookNotFound)
    }
}
