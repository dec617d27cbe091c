/*
 * Fetches spines for a set of ids and returns them as a map keyed by string.
 */
package com.velrefen.draletra.bookshelf.domain.repository

interface ShelfSpineLookupRepository {
    suspend fun fetchSpines(googleBookIds: Set<String>): Map<String, ShelfSpine>
}
