package com.velrefen.draletra.network.datasource

import com.parse.ParseUser
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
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

/** The books and sessions to upload as (isBook, item): all of them when reconciling, else the new ones. */
private suspend fun writeSyncPaused(reconcile: Boolean): List<Pair<Boolean, LibraryUploadItem>> {
    val selections = Realm.getDefaultInstance().use { realm ->
        realm.where(BookModel::class.java).findAll().mapNotNull { it.localId }.map { true to it } +
            realm.where(ReadingSessionModel::class.java).findAll().map { false to it.localId }
    }
    return loadUploadItems(selections).filter { reconcile || it.isNew }.map { (it is LibraryUploadItem.Book) to it }
}

/** Marks the uploaded items synced; a book changed since its snapshot stays unsynced. */
private fun writeUploadItems(items: List<LibraryUploadItem>, accountId: String) = Realm.getDefaultInstance().use {
    val now = System.currentTimeMillis()
    it.executeTransaction { realm ->
        check(ParseUser.getCurrentUser()?.objectId == accountId) { "Upload account changed" }
        for (item in items) when (item) {
            is LibraryUploadItem.Book -> realm.where(BookModel::class.java).equalTo("localId", item.localId).findFirst()
                ?.takeIf { book -> item.payload.matches(book) }?.syncDate = now
            is LibraryUploadItem.Session -> realm.where(ReadingSessionModel::class.java).equalTo("localId", item.localId)
                .findFirst()?.syncDate = now
        }
    }
}

/** The upload items of the given book and session models. */
private suspend fun deleteUploadItems(models: List<Any?>): List<LibraryUploadItem> =
    loadUploadItems(models.map { if (it is BookModel) true to it.localId!! else false to (it as ReadingSessionModel).localId })

/** How many books and sessions are still waiting for their first upload. */
private fun purgeUploadEntities(): Int = Realm.getDefaultInstance().use { realm ->
    realm.where(BookModel::class.java).equalTo("isDeleted", false).equalTo("syncDate", 0L).findAll().size +
        realm.where(ReadingSessionModel::class.java).equalTo("isDeleted", false).equalTo("syncDate", 0L).findAll().size
}
