package com.velrefen.draletra.bookshelf.domain.model

/** STANDARD decorations are always sold; others are special editions. */
enum class ShelfDecorationEdition {
    STANDARD,
}
