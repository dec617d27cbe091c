/*
 * Declares the remote calls the upload queue uses: a batch upload that returns the items saved, a
 * single-item upload whose true result means the item gets recorded, and a load of record ids for
 * each isNew flag.
 */
package com.velrefen.draletra.network.datasource

import java.io.IOException
import java.util.concurrent.CancellationException

internal interface LibraryUploadRemote {
    @Throws(CancellationException::class, IOException::class)
    suspend fun uploadBatch(items: List<LibraryUploadRequest>): List<LibraryUploadItem>

    @Throws(CancellationException::class, IOException::class)
    suspend fun uploadItem(item: LibraryUploadItem, onlyIfMissing: Boolean): Boolean

    @Throws(CancellationException::class, IOException::class)
    suspend fun loadRecordIds(isNew: Boolean): Set<String>
}
