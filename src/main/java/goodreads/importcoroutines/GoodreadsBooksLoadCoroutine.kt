/*
 * Imports a Goodreads CSV. It posts Loading, uploads the file with the chosen options and posts
 * Success with the upload result, or posts Error when the upload throws.
 */
package goodreads.importcoroutines

import android.net.Uri

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportState
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsImportViewModel

internal suspend fun GoodReadsImportViewModel.goodreadsBooksLoadCoroutine(uri: Uri?, options: List<*>) {
    mutableState.postValue(BooksImportState.Loading)
    try {
        // Only Int entries of the untyped options list reach the upload, so [1, "x", 3] becomes
        // [1, 3]; a null uri is passed through unchanged.
        mutableState.postValue(BooksImportState.Success(uploadBooksCsv(uri, options.filterIsInstance<Int>())))
    } catch (ex: Exception) {
        val error = ex.localizedMessage
            ?: application.getString(R.string.generic_error_message)
        mutableState.postValue(BooksImportState.Error(error))
        FirebaseCrashlytics.getInstance().recordException(ex)
    }
}
