package com.velrefen.draletra.bookshelf.domain.model

/** The subscription level that decides how much of the shelf can be edited. */
enum class ShelfEntitlement {
    UNKNOWN,
    FREE,
    PREMIUM,
}
