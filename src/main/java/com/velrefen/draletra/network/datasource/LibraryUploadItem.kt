/*
 * Unifies book and session snapshots as upload items that share a local id and a new-record flag.
 */
package com.velrefen.draletra.network.datasource

import com.velrefen.draletra.models.parse.BookUploadSnapshot

sealed class LibraryUploadItem(val localId: String, val isNew: Boolean) {
    /**
     * getValue throws if fields has no localId entry, and a value that is not a String fails the
     * cast.
     */
    class Book(val payload: BookUploadSnapshot, isNew: Boolean) :
        LibraryUploadItem(payload.fields.getValue("localId") as String, isNew)

    class Session(val snapshot: SessionUploadSnapshot, isNew: Boolean) :
        LibraryUploadItem(snapshot.localId, isNew)
}
