/*
 * Keys either all books or one collection; a blank collection id throws on construction.
 */
package com.velrefen.draletra.bookshelf.domain.model

sealed interface ShelfCollectionKey {
    data object AllBooks : ShelfCollectionKey
    data class Collection(val id: String) : ShelfCollectionKey {
        init {
            require(id.isNotBlank())
        }
    }
}
