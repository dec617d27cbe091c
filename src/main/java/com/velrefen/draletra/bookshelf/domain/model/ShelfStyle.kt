package com.velrefen.draletra.bookshelf.domain.model

/** The look of the whole bookshelf. */
enum class ShelfStyle {
    DRALETRA,
    WOOD,
    COSY,
    WHITE,
    NATURAL,
    LINEN,
    TERRACE,
    LIGHTWOOD,
    MINIMALIST_OAK,
    BOHO_CANVAS,
    NONE,
}
