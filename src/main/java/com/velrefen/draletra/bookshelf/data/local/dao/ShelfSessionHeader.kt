/*
 * Immutable value holding a shelf session's revision, id, payload version and length, and its
 * collectionKey.
 */
package com.velrefen.draletra.bookshelf.data.local.dao

data class ShelfSessionHeader(
    val revision: Long,
    val id: String,
    val payloadVersion: Int,
    val payloadLength: Int,
    val collectionKey: String,
) {
    // Hashing and printing follow the order id, collectionKey, revision, payloadVersion, payloadLength.
    override fun hashCode(): Int {
        // Folds in all five fields that the data-class equals compares, so equal headers always
        // get equal hashes.
        var result = id.hashCode()
        result = result * 31 + collectionKey.hashCode()
        result = result * 31 + revision.hashCode()
        result = result * 31 + payloadVersion
        result = result * 31 + payloadLength
        return result
    }

    override fun toString(): String =
        "ShelfSessionHeader(id=$id, collectionKey=$collectionKey, revision=$revision, payloadVersion=$payloadVersion, payloadLength=$payloadLength)"
}
