/*
 * Loads books still needing a spine image, and saves the spine urls found for them.
 */
package com.velrefen.draletra.bookshelf.data.library

interface ShelfSpineSource {
    suspend fun fetchSpineMatches(ids: Set<String>): List<ShelfSpineCandidate>
    suspend fun saveSpineCandidates(entries: List<ShelfSpineMatch>)
}
