package com.velrefen.draletra.network.datasource

// Left out of the build (README): CloudSyncManagerImpl's statements written against another
// version's sync tasks that no class in the tree holds (SyncWithTimeoutTask, UploadBookDataTask,
// SyncCloudTask, BooksCloudSyncTask, a DownloadDataTask of this argument form, a BookModel with userId).

private suspend fun <T> CloudSyncManagerImpl.otherSyncWithTimeout(timeoutMillis: Long, operation: () -> T, items: List<*>) {
        SyncWithTimeoutTask(this@CloudSyncManagerImpl, timeoutMillis, items, operation).resolve()
}

private suspend fun CloudSyncManagerImpl.otherUploadChanges(model: LazyServiceFactory) {
            UploadBookDataTask(model, this@CloudSyncManagerImpl).resolve()
}

private suspend fun CloudSyncManagerImpl.otherSync() {
        withContext(Dispatchers.IO) { SyncCloudTask(this@CloudSyncManagerImpl).resolve() }
}

private suspend fun <T> CloudSyncManagerImpl.otherFetchAndProcess(createdAfter: Long, modelClass: Class<out RealmObject?>, serverClass: Class<out ParseObject?>, mapper: (List<ParseObject>) -> List<T?>, block: Realm.(MutableList<T?>) -> Unit) {
        withContext(Dispatchers.IO) { DownloadDataTask(this@CloudSyncManagerImpl, serverClass, createdAfter, modelClass, mapper, block) }
}

private suspend fun CloudSyncManagerImpl.otherSaveDownloadedBooks(cloudBooks: List<BookParse>, userId: String) {
        val localBooks = coroutineScope {
            BooksCloudSyncTask(filterReadableByCurrentUser(cloudBooks), this@CloudSyncManagerImpl, userId)
        }
        Realm.getDefaultInstance().use { threadRealm ->
            threadRealm.executeTransaction { realm: Realm ->
                realm.insertOrUpdate(localBooks.filter { book -> book.userId == userId })
            }
        }
}
