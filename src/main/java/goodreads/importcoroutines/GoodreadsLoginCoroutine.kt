/*
 * Starts Goodreads login by asking the login use case for a URL and a request token. It posts a
 * state that opens a custom tab with both values, or an Error state if anything throws.
 */
package goodreads.importcoroutines

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportState
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsImportViewModel

internal suspend fun GoodReadsImportViewModel.goodreadsLoginCoroutine() {
    try {
        // The use case result is destructured by position, so the first component must be the URL
        // and the second the token.
        val (url, requestToken) = loginUseCase()
        mutableState.postValue(BooksImportState.ShowCustomTab(url, requestToken))
    } catch (ex: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(ex)
        val error = application.getString(R.string.problem_showing_goodreads_login)
        mutableState.postValue(BooksImportState.Error(error))
    }
}
