/*
 * Defines the three layout values that the library view preference can hold.
 */
package com.velrefen.draletra.library.domain.model

enum class LibraryView {
    CAROUSEL,

    GRID,

    BOOKSHELF
}
