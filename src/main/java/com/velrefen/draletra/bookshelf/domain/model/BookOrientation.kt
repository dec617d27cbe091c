package com.velrefen.draletra.bookshelf.domain.model

/** How a book stands on the shelf. */
enum class BookOrientation {
    VERTICAL,
    HORIZONTAL,
    COVER,
}
