/*
 * Requests a spin by ids; construction throws if any id is blank, whitespace-only included.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class TbrSpinRequest(
    val operationId: String,
    val collectionId: String,
    val winnerBookId: String
) {
    init { require(operationId.isNotBlank() && collectionId.isNotBlank() && winnerBookId.isNotBlank()) }
}
