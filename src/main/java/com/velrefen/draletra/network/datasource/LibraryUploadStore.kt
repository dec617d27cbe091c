/*
 * Declares suspending local-store calls that list, stamp or count library upload items; uploading
 * ties items to an account id.
 */
package com.velrefen.draletra.network.datasource

interface LibraryUploadStore {
    suspend fun setSyncPaused(paused: Boolean): List<Pair<Boolean, LibraryUploadItem>>

    suspend fun uploadItem(item: LibraryUploadItem, accountId: String)

    suspend fun uploadItems(items: List<LibraryUploadItem>, accountId: String)

    suspend fun removeItems(items: List<Any?>): List<LibraryUploadItem>

    suspend fun purgeUploads(): Int
}
