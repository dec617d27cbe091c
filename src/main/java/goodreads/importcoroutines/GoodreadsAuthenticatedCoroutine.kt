/*
 * Records the signed-in Goodreads status through the data store manager, then asks the screen to
 * show the authenticated dialog.
 */
package goodreads.importcoroutines

import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportAuthenticationStatus
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportState
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsImportViewModel

internal suspend fun GoodReadsImportViewModel.goodreadsAuthenticatedCoroutine() {
        dataStoreManager.observeAuthenticationStatus(BooksImportAuthenticationStatus.SIGNED_IN)
        // This is posted only after the status call returns, so the dialog never appears before
        // SIGNED_IN is passed on.
        mutableState.postValue(BooksImportState.ShowGoodReadsAuthenticatedDialog)
    }
