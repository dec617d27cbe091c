/*
 * Sealed set of Goodreads import screen states, so a when over them must cover each one: imported
 * books, an error message, loading, the authenticated dialog, or a login URL paired with its OAuth
 * 1 request token.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.presentation.models

import com.github.scribejava.core.model.OAuth1RequestToken

sealed class BooksImportState {
    data class Success(
        val books: List<ImportedGoodReadsBook>,
    ) : BooksImportState()

    data class Error(
        val message: String,
    ) : BooksImportState()

    data object Loading : BooksImportState() {
        override fun toString(): String {
            return "Loading"
        }
    }
    data object ShowGoodReadsAuthenticatedDialog : BooksImportState() {
        override fun toString(): String {
            return "ShowGoodReadsAuthenticatedDialog"
        }
    }
    data class ShowCustomTab(val loginUrl: String, val requestToken: OAuth1RequestToken) :
        BooksImportState()
}
