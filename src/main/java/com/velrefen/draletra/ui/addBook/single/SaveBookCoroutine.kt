/*
 * Saves the book from the add form on a coroutine and reports the result through uiEventsFlow. If
 * a bitmap is given, it is first stored as a local cover image under a new random name. Then
 * finalizeAfterMirror runs and BookSaved is emitted.
 */
package com.velrefen.draletra.ui.addBook.single

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.BookModel
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

internal suspend fun AddBookViewModel.saveBookCoroutine(
    bitmap: Bitmap?,
    isEditing: Boolean,
    book: BookModel
) {
    try {
        bitmap?.let {
            val imageName = "cover-${UUID.randomUUID()}.jpg"
            book.localImageName = imageName
            saveBookLocalImageUseCase.saveLocalImage(application, imageName, book, it)
        }
        if (!isEditing) {
            val books = listOf(book)
            bookRepository2.deleteBooks(books)
        }
        finalizeAfterMirror(!isEditing)
        uiEventsFlow.emit(AddBookViewModel.UiState.BookSaved(book))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Any other failure calls onSaved, is recorded to Crashlytics and is shown through the
        // Error event's body string.
        onSaved()
        FirebaseCrashlytics.getInstance().recordException(e)
        uiEventsFlow.emit(AddBookViewModel.UiState.Error(R.string.generic_error_title, R.string.generic_error_message))
    }
}

/** The save click's coroutine (AddBookClickListener), on the view model's scope and dispatcher. */
fun AddBookViewModel.launchSaveBook(bitmap: Bitmap?, isEditing: Boolean, book: BookModel) {
    viewModelScope.launch(dispatcher) { saveBookCoroutine(bitmap, isEditing, book) }
}
