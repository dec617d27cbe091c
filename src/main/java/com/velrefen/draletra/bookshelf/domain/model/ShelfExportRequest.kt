/*
 * Requests export of one shelf collection; the empty companion lets extensions attach to the type.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class ShelfExportRequest(
    val collection: ShelfCollectionKey,
) {
    companion object
}
