package com.velrefen.draletra.bookshelf.domain.model

/** Format of a shelf book. */
enum class ShelfBookType {
    PHYSICAL,
    EBOOK,
    AUDIOBOOK,
}
