/*
 * Artwork is either a string reference or raw bytes, and Bytes compares by identity.
 */
package com.velrefen.draletra.bookshelf.domain.repository

sealed interface ShelfArtworkSource {
    data class Reference(val value: String) : ShelfArtworkSource
    class Bytes(val bytes: ByteArray) : ShelfArtworkSource
}
