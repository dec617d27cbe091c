/*
 * Pending spine artwork for one book; file and both operation ids may be null.
 */
package com.velrefen.draletra.book_spine.presentation

internal data class SpineArtworkDraft(
    val bookId: String,
    val file: String?,
    val operationId: String?,
    val originalOperationId: String?,
)
