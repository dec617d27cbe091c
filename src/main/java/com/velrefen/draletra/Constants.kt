package com.velrefen.draletra

/**
 * Singleton object; Kotlin initialises its one instance lazily when first used.
 */
object Constants {
    // Delay before AddedBooksFragment redraws its list after a save cleared it (ms).
    const val CLEAR_BOOK_DELAY_TIME = 500L
}
