/*
 * Bundles a row click's event kind, adapter position and book.
 */
package com.velrefen.draletra.ui.addBook.adapters

import com.velrefen.draletra.models.book.BookModel

data class AddedBookClickHandler(
    val event: AddedBookClickEvent,
    val position: Int,
    val bookModel: BookModel,
)
