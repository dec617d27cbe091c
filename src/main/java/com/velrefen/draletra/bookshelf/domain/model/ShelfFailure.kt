package com.velrefen.draletra.bookshelf.domain.model

/** Why a shelf operation failed; written from its callers. */
enum class ShelfFailure {
    CONFLICT,
    COLLECTION_REMOVED,
    STORAGE,
    NO_ELIGIBLE_BOOKS,
    SESSION_CLOSED,
    INVALID_LAYOUT,
    ITEM_NOT_FOUND,
    NEEDS_MORE_SPACE,
    UNSUPPORTED_PLACEMENT,
    BOOK_REMOVED,
    LOCKED_ROW,
    DECORATION_LOCKED,
    INSUFFICIENT_DIAMONDS,
    EDIT_IN_PROGRESS,
    SPIN_IN_PROGRESS,
}
