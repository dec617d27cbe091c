/*
 * Pairs a book's local id with the ISBN used for its spine lookup.
 */
package com.velrefen.draletra.bookshelf.data.library

data class ShelfSpineCandidate(
    val bookId: String,
    val isbn: String,
)
