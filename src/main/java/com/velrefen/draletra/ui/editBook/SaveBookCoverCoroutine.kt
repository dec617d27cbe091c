/*
 * Saves a picked cover bitmap under a new random file name, passes the book to the repository,
 * finishes up and reports the edited book. Any failure other than cancellation is logged and shown
 * as a generic error.
 */
package com.velrefen.draletra.ui.editBook

import android.graphics.Bitmap

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.editBook.EditBookViewModel.UiState

import java.util.UUID
import java.util.concurrent.CancellationException

internal suspend fun EditBookViewModel.saveBookCover(coverBitmap: Bitmap?, book: BookModel) {
    try {
        if (coverBitmap != null) {
            val localImageName = "cover-${UUID.randomUUID()}.jpg"
            book.localImageName = localImageName
            saveBookLocalImageUseCase.saveLocalImage(application, localImageName, book, coverBitmap)
        }
        val books = listOf(book)
        bookRepository.deleteBooks(books)
        finalizeAfterMirror(false)
        _uiEvents.emit(UiState.BookEdited(book))
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops, rather than being handled as an
        // error below.
        throw e
    } catch (e: Exception) {
        saveBook()
        FirebaseCrashlytics.getInstance().recordException(e)
        val errorMessage = application.getString(R.string.generic_error_message)
        _uiEvents.emit(UiState.Error(errorMessage))
    }
}
