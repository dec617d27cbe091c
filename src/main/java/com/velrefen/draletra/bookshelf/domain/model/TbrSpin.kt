/*
 * Records a spin's operation id, collection id and resolved winning book.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class TbrSpin(
    val operationId: String,
    val collectionId: String,
    val winner: ShelfBook
) {
    companion object
}
