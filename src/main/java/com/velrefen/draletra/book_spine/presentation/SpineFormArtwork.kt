package com.velrefen.draletra.book_spine.presentation

/**
 * The spine artwork shown in the add/edit book form: the book's own spine photo file, else the
 * catalog's spine image, for the book with this local id.
 */
data class SpineFormArtwork(
    val localFile: String?,
    val catalogUrl: String?,
    val bookId: String?,
)
