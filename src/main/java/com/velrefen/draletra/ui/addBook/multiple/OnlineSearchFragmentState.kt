/*
 * Lists the states OnlineSearchFragment renders for an online search, from idle and loading
 * through results or an error to opening one book.
 */
package com.velrefen.draletra.ui.addBook.multiple

import com.velrefen.draletra.models.book.BookModel

/** What OnlineSearchFragment shows for a search (written from its callers). */
sealed class OnlineSearchFragmentState {
    data object Idle : OnlineSearchFragmentState()
    data object Loading : OnlineSearchFragmentState()
    /**
     * Both fields are nullable, so a result can carry neither list nor flag.
     */
    data class SearchResults(val books: List<BookModel>?, val noResultsFound: Boolean?) : OnlineSearchFragmentState()
    data class BookError(val bookError: String) : OnlineSearchFragmentState()
    data class NavigateToBookInfo(val book: BookModel) : OnlineSearchFragmentState()
}
