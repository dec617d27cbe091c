/*
 * Screen states the Goodreads import view model posts, covering loading, results, errors, the
 * OAuth login tab and the signed-in dialog.
 */
package com.velrefen.draletra.ui.booksImport.presentation.models

import com.github.scribejava.core.model.OAuth1RequestToken

sealed class BooksImportState {
    data object Loading : BooksImportState()
    data class Error(val message: String) : BooksImportState()
    /**
     * Books stay untyped, matching the List<Any?> the CSV import returns.
     */
    data class Success(val books: List<Any?>) : BooksImportState()

    data class ShowCustomTab(
        val loginUrl: String,
        val requestToken: OAuth1RequestToken
    ) : BooksImportState()
    data object ShowGoodReadsAuthenticatedDialog : BooksImportState()
}
