/*
 * Sends library books and reading sessions to Parse on the IO dispatcher, either as one batch or
 * one record at a time under a per-record lock, and loads the account's remote localIds.
 */
package com.velrefen.draletra.network.datasource

import com.velrefen.draletra.models.parse.BookParse
import com.velrefen.draletra.models.parse.ReadingSessionParse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ParseLibraryUploadRemote : LibraryUploadRemote {
    override suspend fun uploadBatch(requests: List<LibraryUploadRequest>): List<LibraryUploadItem> = withContext(Dispatchers.IO) {
        uploadRequestsToParse(requests)
    }

    override suspend fun uploadItem(item: LibraryUploadItem, remoteIdsKnown: Boolean): Boolean {
        when (item) {
            is LibraryUploadItem.Book -> BookParse::class.java.syncLocalObject(
                item.localId,
                remoteIdsKnown,
                item::toExistingObjectOrNull,
            )

            is LibraryUploadItem.Session -> ReadingSessionParse::class.java.syncLocalObject(
                item.localId,
                remoteIdsKnown,
                item::toExistingObjectOrNull,
            )
        }
        // True only when the save first looked up an existing object by localId; with known remote
        // ids a new object is created.
        return !remoteIdsKnown
    }

    override suspend fun loadRecordIds(includeBooks: Boolean) = withContext(Dispatchers.IO) {
        fetchRecordIds(includeBooks)
    }
}
