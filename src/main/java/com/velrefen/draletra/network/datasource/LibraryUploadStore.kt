package com.velrefen.draletra.network.datasource

/**
 * Upload queue operations; the Realm implementation runs every call on Dispatchers.IO.
 */
interface LibraryUploadStore {
    suspend fun setSyncPaused(paused: Boolean): Boolean

    suspend fun uploadItem(item: LibraryUploadItem, accountId: String)

    suspend fun uploadItems(items: List<LibraryUploadItem>, accountId: String)

    suspend fun removeItems(items: List<LibraryUploadItem>): Int

    suspend fun purgeUploads(): Int
}
