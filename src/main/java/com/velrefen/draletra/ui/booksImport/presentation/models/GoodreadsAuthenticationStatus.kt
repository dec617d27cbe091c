package com.velrefen.draletra.ui.booksImport.presentation.models

/**
 * Enum class to represent the Goodreads authentication status.
 */
enum class GoodreadsAuthenticationStatus {
    /**
     * Stored through DataStoreManager once the user finishes Goodreads sign-in.
     */
    SIGNED_IN,
    SIGNED_OUT
}
