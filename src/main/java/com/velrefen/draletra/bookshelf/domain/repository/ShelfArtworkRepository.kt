/*
 * Fetches artwork for a reference key as a source, or null.
 */
package com.velrefen.draletra.bookshelf.domain.repository

interface ShelfArtworkRepository {
    suspend fun fetchArtwork(referenceKey: String): ShelfArtworkSource?
}
