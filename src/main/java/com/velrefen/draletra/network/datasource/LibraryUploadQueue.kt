/*
 * Uploads pending library items for one account under syncMutex. upload reads the items from
 * store, loads remote record ids when offline, and runs drainQueue over batches four at a time.
 * drainQueue sends a batch, records what was saved in store, and on failure retries items one by
 * one. Every suspending step is bracketed by ensureSameAccount. The run fails if records remain
 * pending after purging; otherwise completionCallback gets the account id.
 */
package com.velrefen.draletra.network.datasource

import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LibraryUploadQueue(
    private val completionCallback: suspend (String) -> Unit
) {
    internal val store: LibraryUploadStore = RealmLibraryUploadStore()
    private val remote: LibraryUploadRemote = ParseLibraryUploadRemote()
    /**
     * Read on every check, so a sign-out or account switch in the middle of an upload is seen by
     * ensureSameAccount.
     */
    val accountProvider: () -> String? = { SharedPreferenceUtil.getUserId() }

    @Throws(CancellationException::class, IOException::class)
    suspend fun upload(isOffline: Boolean, accountId: String?) {
        val accountId = accountId
            ?: throw IllegalStateException("A signed-in user is required for upload")
        syncMutex.withLock {
            ensureSameAccount(accountId)
            val items = store.setSyncPaused(isOffline)
            ensureSameAccount(accountId)
            val newIdLookup = if (isOffline) {
                // Offline, remote ids are loaded once per distinct isNew value, so there are at
                // most two loads.
                items.map { (isNew, _) -> isNew }.distinct()
                    .associateWith { isNew ->
                        ensureSameAccount(accountId)
                        val recordIds = remote.loadRecordIds(isNew)
                        ensureSameAccount(accountId)
                        recordIds
                    }
            } else {
                emptyMap()
            }
            var firstError: Exception? = null
            // Up to four batches are uploaded concurrently
            for (group in items.chunked(UploadBatchMaxBooks).chunked(4)) {
                val errors = coroutineScope {
                    group.map { batch ->
                        async {
                            // onlyIfMissing is true only offline, for an item whose localId is
                            // absent from the loaded ids; online the lookup is empty, so null ==
                            // false yields false.
                            val requests = batch.mapTo(ArrayList<LibraryUploadRequest>()) { (isNew, item) ->
                                LibraryUploadRequest(item, newIdLookup[isNew]?.contains(item.localId) == false)
                            }
                            drainQueue(requests, accountId) { ensureSameAccount(accountId) }
                        }
                    }.awaitAll().filterNotNull()
                }
                // A fatal error from any batch in the group stops the run at once; other errors
                // are kept and the next group still runs.
                errors.firstOrNull { isFatalSyncFailure(it) }?.let {
                    throw it
                }
                if (firstError == null) {
                    firstError = errors.firstOrNull()
                }
            }
            firstError?.let {
                throw it
            }

            ensureSameAccount(accountId)
            // A nonzero purge count means records were still pending, so the run fails and the
            // callback is skipped.
            if (store.purgeUploads() != 0) {
                throw IOException("Library changed during upload; pending records remain")
            }
            ensureSameAccount(accountId)
            completionCallback(accountId)
        }
    }

    /**
     * Returns null when the batch succeeds, otherwise the first non-fatal error from the
     * single-item retries; fatal errors and timeouts are thrown.
     */
    internal suspend fun drainQueue(
        requests: ArrayList<LibraryUploadRequest>,
        accountId: String,
        checkAccount: () -> Unit
    ): Exception? {
        if (requests.isEmpty()) return null
        val uploaded = try {
            remote.uploadBatch(requests)
        } catch (e: CancellationException) {
            // A timeout is rethrown as IOException instead of as cancellation; any other
            // cancellation passes through unchanged.
            if (e is TimeoutCancellationException) {
                throw IOException("Library batch timed out", e)
            }
            throw e
        } catch (e: Exception) {
            checkAccount()
            val failure = e as? LibraryUploadBatchFailure
            val savedItems = failure?.uploadedItems
            if (!savedItems.isNullOrEmpty()) {
                store.uploadItems(savedItems, accountId)
            }
            checkAccount()
            // The wrapped cause, when it is an Exception, decides fatality instead of the wrapper.
            val error = (failure?.cause as? Exception) ?: e
            if (isFatalSyncFailure(error)) {
                if (error is TimeoutCancellationException) {
                    throw IOException("Library batch timed out", error)
                }
                throw error
            }
            // Fall back to uploading the remaining requests one at a time
            var firstError: Exception? = null
            // Only the requests the failure reports as remaining are retried; without a
            // LibraryUploadBatchFailure, the whole batch is retried.
            for (request in failure?.remainingRequests ?: requests) {
                checkAccount()
                try {
                    if (remote.uploadItem(request.item, request.onlyIfMissing)) {
                        checkAccount()
                        store.uploadItem(request.item, accountId)
                    }
                } catch (itemError: CancellationException) {
                    throw itemError
                } catch (itemError: Exception) {
                    checkAccount()
                    if (isFatalSyncFailure(itemError)) {
                        throw itemError
                    }
                    if (firstError == null) {
                        firstError = itemError
                    }
                }
            }
            return firstError
        }
        checkAccount()
        if (uploaded.isNotEmpty()) {
            store.uploadItems(uploaded, accountId)
        }
        checkAccount()
        return null
    }

    internal fun ensureSameAccount(accountId: String) {
        check(accountProvider() == accountId) { "Upload account changed" }
    }

    private companion object {
        const val UploadBatchMaxBooks = 100
    }
}
