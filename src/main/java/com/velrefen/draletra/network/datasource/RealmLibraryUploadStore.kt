package com.velrefen.draletra.network.datasource

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import sync.AccountSyncTransaction
import sync.DeletedLocalIdsQuery
import kotlinx.coroutines.withContext

internal class RealmLibraryUploadStore : LibraryUploadStore {
    override suspend fun setSyncPaused(paused: Boolean): List<Pair<Boolean, LibraryUploadItem>> = withContext(Dispatchers.IO) {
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

    override suspend fun removeItems(items: List<Any?>): List<LibraryUploadItem> = withContext(Dispatchers.IO) {
        deleteUploadItems(items)
    }

    /**
     * Runs on Dispatchers.IO, so callers may invoke it from any thread.
     */
    override suspend fun purgeUploads(): Int = withContext(Dispatchers.IO) {
        purgeUploadEntities()
    }
}

/** The books and sessions to upload as (isBook, item): all of them when reconciling, else those never synced. */
private suspend fun writeSyncPaused(reconcile: Boolean): List<Pair<Boolean, LibraryUploadItem>> =
    loadUploadItems(DeletedLocalIdsQuery(reconcile).run() as List<Pair<Boolean, String>>).map { (it is LibraryUploadItem.Book) to it }

/** Stamps the uploaded items synced, unless they changed since their snapshot. */
private fun writeUploadItems(items: List<LibraryUploadItem>, accountId: String) = Realm.getDefaultInstance().use {
    it.executeTransaction(AccountSyncTransaction(accountId, 1, items))
}

/** The upload items of the given book and session models. */
private suspend fun deleteUploadItems(models: List<Any?>): List<LibraryUploadItem> =
    loadUploadItems(models.map { if (it is BookModel) true to it.localId!! else false to (it as ReadingSessionModel).localId })

/** How many books and sessions are still waiting for their first upload. */
private suspend fun purgeUploadEntities(): Int = (DeletedLocalIdsQuery(false).run() as List<*>).size
