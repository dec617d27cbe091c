/*
 * Models the book list: the books plus a flag that forces an adapter refresh, or one of two empty
 * states.
 */
package com.velrefen.draletra.ui.main.carousel.models

sealed class BookListState {

    data class Books(
        val books: List<Any>,
        val forceRefreshAdapter: Boolean,
    ) : BookListState()

    object Empty : BookListState()

    object EmptyCollection : BookListState()
}
