package com.velrefen.draletra.bookshelf.domain.model

/** Upright books, a horizontal stack, or a single item on display (cover or decoration). */
enum class ShelfGroupType {
    UPRIGHT,
    HORIZONTAL_STACK,
    DISPLAY,
}
