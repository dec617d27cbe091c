package com.velrefen.draletra.book_discovery.domain.policy

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryListEntry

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

        // A book's identity keys: its catalog id, and its normalised ISBN when it has one.
        fun keysOf(book: DiscoveryBook): Set<String> =
            setOfNotNull("catalog:${book.catalogId}", normalizeIsbn(book.isbn)?.let { "isbn:$it" })

        // The book's keys with those of every entry sharing one of them (written from the save's call).
        fun allMatchingKeys(book: DiscoveryBook, entries: List<DiscoveryListEntry>): Set<String> =
            keysOf(book).let { keys -> keys + entries.map { keysOf(it.book) }.filter { it.any(keys::contains) }.flatten() }
    }
}
