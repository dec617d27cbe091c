/*
 * Identifies a collection by id and name, with its ShelfCollectionKind.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class ShelfCollection(
    val id: String,
    val name: String,
    val kind: ShelfCollectionKind
)
