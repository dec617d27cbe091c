/*
 * Carries the ISBNs for a spine request, and constructing it throws IllegalArgumentException on
 * invalid input.
 */
package com.velrefen.draletra.book_discovery.data.remote

import androidx.annotation.Keep

@Keep
data class DiscoverySpineRequestDto(
    val isbns: List<String>,
) {
    init {
        // The list must hold between 1 and 100 entries, inclusive.
        require(isbns.isNotEmpty() && isbns.size <= 100)
        // Duplicates fail because the set then has fewer entries than the list.
        require(isbns.toSet().size == isbns.size)
        // Each ISBN must be nine digits plus a digit or X, or thirteen digits, with no hyphens.
        require(isbns.all { it.matches(Regex("(?:[0-9]{9}[0-9X]|[0-9]{13})")) })
    }
}
