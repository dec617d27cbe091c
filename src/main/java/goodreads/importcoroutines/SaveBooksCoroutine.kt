/*
 * Saves books into a collection through the save use case and posts the outcome. The result is
 * either Success, a Pro dialog state with up to three cover images, or Error on any Throwable.
 */
package goodreads.importcoroutines

import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.AddedBooksFragmentViewModel.SaveBooksState
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.ImportedBooksViewModel

internal suspend fun ImportedBooksViewModel.saveBooksCoroutine(books: List<BookModel>, collection: CollectionData.Names) {
    mutableResult.postValue(SaveBooksState.Loading)
    try {
        // The destructured books shadow the parameter, so later states carry the use case's list,
        // not the input.
        val (result, books, needsProDialog) = saveBooksUseCase(books, collection)
        // Only the first three books that need Pro supply images; the cover URL wins over the
        // image URL, and the result is an empty string when both are null.
        val imageUrls = needsProDialog.take(3).map { it.coverUrl ?: it.imageUrl.orEmpty() }
        mutableResult.postValue(
            if (result) {
                SaveBooksState.Success(books)
            } else {
                // Each URL string is parsed into a Uri, and the list is copied into an ArrayList
                // for the state.
                SaveBooksState.ShowProDialog(books, needsProDialog, ArrayList(imageUrls.map { Uri.parse(it) }))
            }
        )
    } catch (ex: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(ex)
        // Error carries no message, unlike the Goodreads import errors.
        mutableResult.postValue(SaveBooksState.Error)
    }
}
