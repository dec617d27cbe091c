/*
 * Moves a signed-in user's library between the local Realm store and the Parse cloud. Uploads and
 * cloud lookups go through retryIO, which bounds each attempt with a timeout, retries with
 * doubling delays and logs failures to Crashlytics. Downloads capture the current user's id first
 * and recheck it after the network query and again before the Realm write, so data fetched for one
 * account is not stored after a switch. Book children are merged per book by grouping local and
 * cloud models on their book id and keeping one model per local id.
 */
package com.velrefen.draletra.network.datasource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject
import com.parse.ParseUser
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.models.parse.BookParse
import com.velrefen.draletra.repositories.calrenix.sync.SyncReadathons
import com.velrefen.draletra.repositories.store.StoreRepository
import io.realm.Realm
import io.realm.RealmObject
import sync.AccountSyncTransaction
import sync.PagedCloudQueryLambda
import sync.ParseLocalIdQuery
import sync.ParseSaveLambda
import sync.awaitParallelSync
import sync.syncStep
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CloudSyncManagerImpl(
    internal val storeRepository: StoreRepository,
    internal val syncReadathons: SyncReadathons,
    internal val libraryUploadQueue: LibraryUploadQueue,
) : CloudSyncManager {

    override suspend fun updateBookProgress(updateBookLoggedIn: Boolean, localBookId: String) {
        libraryUploadQueue.upload(updateBookLoggedIn, localBookId)
    }

    override suspend fun <T> syncWithTimeout(
        timeoutMillis: Long,
        operation: () -> T,
        items: List<*>,
    ) = withContext(Dispatchers.IO) {
        // SyncWithTimeoutTask (OtherCloudSyncManagerImpl.kt): its parallel downloads are awaitParallelSync's jobs.
        var result: T? = null
        // The lambda writes into result, so the value returned is the last one operation produced,
        // or null if it was never invoked.
        awaitParallelSync(this, timeoutMillis, items) { result = operation() }
        result
    }

    override suspend fun uploadChanges(model: () -> Unit) {
        withContext(Dispatchers.IO) {
            // UploadBookDataTask: OtherCloudSyncManagerImpl.kt
        }
    }

    internal suspend fun uploadObject(rModel: ParseObject) {
        return retryIO {
            // A single save attempt; retryIO gives it up to three attempts of 45 seconds each.
            ParseSaveLambda(0, rModel)()
        }
    }

    internal suspend fun uploadItems(items: List<ParseObject>) {
        // A batch save gets 120 seconds per attempt instead of the default 45, still with three
        // attempts.
        return retryIO(timeoutMillis = 120_000L) {
            // Bridges the callback-based batch save into a suspending call; an error resumes with
            // that exception, which retryIO catches and retries.
            suspendCancellableCoroutine<Unit> { continuation ->
                ParseObject.saveAllInBackground(items) { e ->
                    when {
                        e != null -> continuation.resumeWithException(e)
                        continuation.isCancelled -> continuation.cancel()
                        else -> continuation.resume(Unit)
                    }
                }
            }
        }
    }

    /**
     * The twelve steps run as async children of one scope, so awaitAll rethrows the first failure
     * and the remaining steps are cancelled.
     */
    override suspend fun sync() {
        // SyncCloudTask (OtherCloudSyncManagerImpl.kt): the upload steps 1-12 of syncStep, side by side.
        withContext(Dispatchers.IO) { (1..12).map { async { syncStep(this@CloudSyncManagerImpl, it) } }.awaitAll() }
    }

    suspend fun <T> fetchAndProcess(
        createdAfter: Long,
        modelClass: Class<out RealmObject?>,
        serverClass: Class<out ParseObject?>,
        mapper: (List<ParseObject>) -> List<T?>,
        block: Realm.(MutableList<T?>) -> Unit,
    ) {
        withContext(Dispatchers.IO) { /* DownloadDataTask: OtherCloudSyncManagerImpl.kt */ }
    }

    internal suspend fun downloadBooks(createdAfter: Long) {
        try {
            // The id is read before the query so that a sign-out or account switch during the
            // download is caught by the check below; with no user the download fails before any
            // network call.
            val userId = ParseUser.getCurrentUser()?.objectId
                ?: error("A signed-in user is required for download")
            val cloudBooks = queryOnIo(BookParse::class.java, createdAfter)
            check(ParseUser.getCurrentUser()?.objectId == userId) { "Download account changed" }

            withContext(Dispatchers.IO) { saveDownloadedBooks(cloudBooks, userId) }
        } catch (exception: CancellationException) {
            // Cancellation is rethrown ahead of the generic catch so it is neither logged nor
            // reported as a crash.
            throw exception
        } catch (exception: Exception) {
            // Other failures are recorded and still rethrown, so callers see the error.
            FirebaseCrashlytics.getInstance().log("downloadBooks failed")
            FirebaseCrashlytics.getInstance().recordException(exception)
            throw exception
        }
    }

    internal suspend fun saveDownloadedBooks(
        cloudBooks: List<BookParse>,
        userId: String
    ) {
        // BooksCloudSyncTask: OtherCloudSyncManagerImpl.kt
        val localBooks = filterReadableByCurrentUser(cloudBooks).map { it.convertToRealm() }
        // Checked again because the filtering and conversion above run after the caller's check,
        // and the Realm write must belong to the same account.
        val currentUserId = ParseUser.getCurrentUser()?.objectId
        check(currentUserId == userId) { "Download account changed" }

        // Only books whose userId matches the account captured at the start are written, all in
        // one transaction.
        // the write of localBooks: OtherCloudSyncManagerImpl.kt; AccountSyncTransaction's mode 0
        // writes downloaded books for this account.
        Realm.getDefaultInstance().use { threadRealm ->
            threadRealm.executeTransaction(AccountSyncTransaction(userId, 0, localBooks))
        }
    }

    internal suspend fun <T> queryOnIo(
        objectClass: Class<T>,
        createdAfter: Long = 0L
    ) = withContext(Dispatchers.IO) {
        // The cast is unchecked: objectClass must match the type of the returned elements, or a
        // ClassCastException appears later where the elements are used.
        @Suppress("UNCHECKED_CAST")
        return@withContext PagedCloudQueryLambda(this@CloudSyncManagerImpl, objectClass, createdAfter)() as List<T>
    }

    internal fun <T : ParseObject> filterReadableByCurrentUser(cloudBooks: List<T>) : List<T> {
        // With no signed-in user nothing is readable, and a book without an ACL is dropped because
        // null never equals true.
        val currentUser = ParseUser.getCurrentUser() ?: return emptyList()
        return cloudBooks.filter { book -> book.getACL()?.getReadAccess(currentUser) == true }
    }

    internal suspend fun queryParseObjects(objectClass: Class<*>, userId: String): ParseObject? {
        // Each lookup gets the default three attempts of 45 seconds each.
        return retryIO {
            withContext(Dispatchers.IO) {
                ParseLocalIdQuery(objectClass, userId).run() as ParseObject?
            }
        }
    }

    // Runs the block and hands back the failure instead of throwing it; cancellation still propagates
    internal suspend fun runSafely(block: suspend () -> Unit): Exception? {
        try {
            block()
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            return exception
        }
        // Null signals that the block finished without an exception.
        return null
    }

    internal suspend fun syncBookChildren(
        books: List<BookModel>,
        currentUserId: String,
        objectClass: Class<*>,
        getModels: () -> Iterable<Any>,
        cloudModelMapper: (ParseObject) -> Any?,
        saveModels: BookModel.(List<Any>) -> Unit
    ) {
        // Distinct ids keep the cloud query from asking for the same book twice.
        val localIds = books.mapNotNull { it.localId }.distinct()
        // Every model from getModels and cloudModelMapper must be a thought, quote, definition or
        // reading session, or getBookIdOf throws.
        val localChildrenByBookId = getModels().groupBy { getBookIdOf(it) }
        @Suppress("UNCHECKED_CAST")
        val remoteChildrenByBookId = queryObjectsByBookIds(objectClass as Class<ParseObject>, localIds, currentUserId)
            .mapNotNull(cloudModelMapper::invoke)
            .groupBy(::getBookIdOf)

        for (book in books) {
            val localId = book.localId
            val localModels = localChildrenByBookId[localId].orEmpty()
            val cloudModels = remoteChildrenByBookId[localId].orEmpty()
            // Cloud entries win over local ones with the same local id
            val mergedModels = (cloudModels + localModels).distinctBy { localIdOf(it) }

            // For example, cloud models [a, b] and local models [b, c] by local id merge to cloud
            // a, cloud b and local c; models with a null local id collapse to the first one.
            book.saveModels(mergedModels)
        }
    }

    internal fun getBookIdOf(model: Any): String? = when (model) {
        is ThoughtModel -> model.bookId
        is QuoteModel -> model.bookId
        is DefinitionModel -> model.bookId
        is ReadingSessionModel -> model.bookId
        else -> throw IllegalArgumentException("Unsupported model type")
    }

    internal fun localIdOf(model: Any): String? = when (model) {
        is ThoughtModel -> model.localId
        is QuoteModel -> model.localId
        is DefinitionModel -> model.localId
        is ReadingSessionModel -> model.localId
        else -> throw IllegalArgumentException("Unsupported model type")
    }

    internal suspend fun <T> retryIO(
        times: Int = 3,
        initialDelay: Long = 500L,  // 0.5 second
        timeoutMillis: Long = 45_000L,
        block: suspend () -> T): T {
        // With the defaults, attempt one fails and waits 500 ms, attempt two fails and waits 1000
        // ms, then the final attempt runs outside the loop so its exception propagates.
        var currentDelay = initialDelay
        repeat(times - 1) {
            try {
                // The timeout catch comes before CancellationException, its supertype, so a
                // timed-out attempt is retried while any other cancellation stops the retries.
                return withTimeout(timeoutMillis) { block() }
            } catch (_: TimeoutCancellationException) {
                FirebaseCrashlytics.getInstance().log("retryIO: attempt timed out after ${timeoutMillis}ms, retrying in ${currentDelay}ms")
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance().log("retryIO: attempt failed, retrying in ${currentDelay}ms")
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
            delay(currentDelay)
            currentDelay *= 2
        }
        return withTimeout(timeoutMillis) { block() } // last attempt
    }

    companion object
}
