package com.velrefen.draletra.network.datasource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RealmLibraryUploadStore : LibraryUploadStore {
    override suspend fun setSyncPaused(paused: Boolean): Boolean = withContext(Dispatchers.IO) {
        writeSyncPaused(paused)
    }

    override suspend fun uploadItem(item: LibraryUploadItem, accountId: String) {
        // A single item goes through the list path, so it gets the same write and dispatch.
        uploadItems(listOf(item), accountId)
    }

    override suspend fun uploadItems(
        items: List<LibraryUploadItem>,
        accountId: String,
    ) {
        withContext(Dispatchers.IO) {
            writeUploadItems(items, accountId)
        }
    }

    override suspend fun removeItems(items: List<LibraryUploadItem>): Int = withContext(Dispatchers.IO) {
        deleteUploadItems(items)
    }

    /**
     * Runs on Dispatchers.IO, so callers may invoke it from any thread.
     */
    override suspend fun purgeUploads(): Int = withContext(Dispatchers.IO) {
        purgeUploadEntities()
    }
}
