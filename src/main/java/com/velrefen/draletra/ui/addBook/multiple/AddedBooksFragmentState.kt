package com.velrefen.draletra.ui.addBook.multiple

import com.android.billingclient.api.BillingClient
import com.velrefen.draletra.models.book.BookModel

/** What AddedBooksFragment shows after a save or delete of the added books (written from its callers). */
sealed class AddedBooksFragmentState {
    data object Idle : AddedBooksFragmentState()
    data object Loading : AddedBooksFragmentState()
    data class NavigateToBookEntities(val destinationId: Int, val bookEntities: List<BookModel>) : AddedBooksFragmentState()
    data class NavigateToPro(val billingClient: BillingClient) : AddedBooksFragmentState()
    data class HasSavableBooks(val status: Boolean) : AddedBooksFragmentState()
    data class DeleteSelectedBooks(val filteredBook: List<BookModel>) : AddedBooksFragmentState()
}
