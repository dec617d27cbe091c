package com.velrefen.draletra.bookshelf.domain.model

/** Reading status of a shelf book. */
enum class ShelfBookStatus {
    UNSTARTED,
    READING,
    FINISHED,
    ABANDONED,
}
