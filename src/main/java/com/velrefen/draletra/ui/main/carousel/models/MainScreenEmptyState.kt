/*
 * Names the main screen's two empty cases: an empty collection or no books.
 */
package com.velrefen.draletra.ui.main.carousel.models

enum class MainScreenEmptyState {
    EMPTY_COLLECTION, NO_BOOKS
}
