package com.velrefen.draletra.book_discovery.domain.policy

/**
 * Identity rules of books: an ISBN is compared in one normalised form, from an instance or the
 * companion alike.
 */
class DiscoveryIdentityPolicy {
    fun normalizeIsbn(isbn: String?): String? = Companion.normalizeIsbn(isbn)

    companion object {
        // Digits (and the X check digit of an ISBN-10) only; null unless 10 or 13 characters remain.
        fun normalizeIsbn(isbn: String?): String? =
            isbn?.filter { it.isDigit() || it == 'X' || it == 'x' }?.uppercase()?.takeIf { it.length == 10 || it.length == 13 }
    }
}
