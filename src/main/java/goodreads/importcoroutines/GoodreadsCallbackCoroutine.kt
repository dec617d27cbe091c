/*
 * Passes the Goodreads login callback code to the callback use case. On success nothing is posted
 * here; on any Throwable the failure is reported and an Error state is posted.
 */
package goodreads.importcoroutines

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportState
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsImportViewModel

internal suspend fun GoodReadsImportViewModel.goodreadsCallbackCoroutine(code: String?) {
    try {
        // A null code is handed to the use case as it is.
        callbackUseCase(code)
    } catch (ex: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(ex)
        // This is the same message the login coroutine shows, so both failures look identical to
        // the user.
        val error = application.getString(R.string.problem_showing_goodreads_login)
        mutableState.postValue(BooksImportState.Error(error))
    }
}
