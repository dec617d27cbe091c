/*
 * Pairs the selected collection key with the shelf filters.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class ShelfPreferences(
    val selectedCollection: ShelfCollectionKey,
    val filters: ShelfFilters
)
