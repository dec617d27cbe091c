package com.velrefen.draletra.bookshelf.domain.model

/** Tabs of the decoration picker. */
enum class ShelfDecorationCategory {
    OBJECT,
    PLANT,
    COSTUME,
}
