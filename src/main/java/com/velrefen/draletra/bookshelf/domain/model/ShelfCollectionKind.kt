package com.velrefen.draletra.bookshelf.domain.model

/** What a collection holds; TO_READ collections feed the TBR wheel. */
enum class ShelfCollectionKind {
    TO_READ,
    FINISHED,
}
