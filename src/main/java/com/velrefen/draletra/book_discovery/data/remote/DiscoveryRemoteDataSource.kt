/*
 * Runs refreshes of the discovery catalog and its lists from a remote API and publishes each key's
 * refresh progress. refreshEntry reads the stored sync metadata and decides among deferring until
 * a retry time, reporting fresh data, or running the caller's block with a new attempt record; any
 * exception becomes a stored failure with a cooldown. fetchCatalog and fetchList fetch through
 * fetchDeduplicated, so concurrent requests for one key share a single call, then save the data
 * with the attempt's metadata marked as a success. HTTP errors and exceptions are turned into
 * DiscoveryDataError kinds, and progress goes into one shared state map that observers read per
 * key.
 */
package com.velrefen.draletra.book_discovery.data.remote

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.velrefen.draletra.book_discovery.data.DiscoveryClock
import com.velrefen.draletra.book_discovery.data.DiscoveryConfiguration
import com.velrefen.draletra.book_discovery.data.local.DiscoveryLocalDataSource
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySyncMetadataEntity
import com.velrefen.draletra.book_discovery.data.model.DiscoveryDataError
import com.velrefen.draletra.book_discovery.data.model.DiscoveryDataException
import com.velrefen.draletra.book_discovery.data.model.DiscoveryFailureKind
import com.velrefen.draletra.book_discovery.data.model.DiscoveryRefreshResult
import com.velrefen.draletra.book_discovery.data.model.DiscoveryRefreshState
import com.velrefen.draletra.book_discovery.domain.policy.DiscoveryIdentityPolicy
import java.io.EOFException
import java.io.IOException
import java.io.InterruptedIOException
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.max
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.Response

internal class DiscoveryRemoteDataSource(
    private val api: DiscoveryApi,
    private val localDataSource: DiscoveryLocalDataSource,
    private val mapper: DiscoveryCatalogMapper,
    private val configuration: DiscoveryConfiguration,
    private val clock: DiscoveryClock,
    private val scope: CoroutineScope,
) {
    /**
     * Holds the refresh state of every key in one map; a key that was never written reads as
     * DiscoveryRefreshState() to observers.
     */
    private val refreshStateTemp =
        MutableStateFlow<Map<String, DiscoveryRefreshState>>(emptyMap())

    /**
     * Guards inFlightFetches and is held only while the map is read or changed, never while a
     * fetch runs.
     */
    private val fetchMutex = Mutex()
    private val refreshMutex = Mutex()
    /**
     * Maps a deduplication key to its running fetch; the entry is removed when the fetch ends,
     * whether it returns or throws.
     */
    private val inFlightFetches = mutableMapOf<String, Deferred<Any?>>()

    fun observeRefreshState(key: String): Flow<DiscoveryRefreshState> =
        RefreshStateFlow(refreshStateTemp, key)

    // Callers asking for the same key while a fetch is running share its result.
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> fetchDeduplicated(
        key: String,
        block: suspend () -> T
    ): T {
        // Lookup and insert happen under one lock, so two concurrent callers cannot both start a
        // fetch for the same key.
        val deferred = fetchMutex.withLock {
            // The fetch runs in the injected scope, not the caller's, so a cancelled waiter stops
            // waiting while the shared fetch goes on for the others; await rethrows the block's
            // exception to every waiter.
            inFlightFetches[key] ?: scope.async {
                try {
                    block()
                } finally {
                    // Taking the lock here makes the removal wait until the caller's withLock has
                    // stored this Deferred, so a fast fetch cannot remove its entry before it is
                    // added.
                    fetchMutex.withLock { inFlightFetches.remove(key) }
                }
            }.also {
                inFlightFetches[key] = it
            }
        }
        // Every caller for a key gets the same result cast to its own T; the cast is unchecked, so
        // a key must only be used with one result type.
        return deferred.await() as T
    }

    /**
     * Returns Deferred while a retry time lies ahead, Fresh within the refresh interval, Updated
     * after the block completes, and Failed after any other exception; e.g. interval 60000, last
     * success 1000, now 30000 gives 29000 < 60000, so Fresh.
     */
    suspend fun refreshEntry(
        entryKey: String,
        force: Boolean,
        block: suspend (DiscoverySyncMetadataEntity) -> Unit
    ): DiscoveryRefreshResult {
        // Latest known metadata; stored with the failure details if the refresh fails.
        var metadata = DiscoverySyncMetadataEntity(resource = entryKey)
        return try {
            val current = localDataSource.stateDao.getSyncMetadata(entryKey)
                ?: metadata
            metadata = current
            val now = clock.nowMillis()
            val retryAt = current.retryAtMillis
            // force overrides a pending retry unless the last failure was rate limiting; e.g.
            // retryAt 5000, now 3000, force true: SERVER goes on, RATE_LIMITED returns
            // Deferred(5000). The published state is left unchanged on this path.
            if (
                retryAt != null &&
                retryAt > now &&
                (!force || current.failureKind == DiscoveryFailureKind.RATE_LIMITED)
            ) {
                return DiscoveryRefreshResult.Deferred(retryAt)
            }
            var lastSuccess = current.lastSuccessAtMillis
            var exists = true
            // A non-numeric id makes toLong throw NumberFormatException, an
            // IllegalArgumentException, which the catch records as MALFORMED_DATA.
            if (entryKey.startsWith("list:")) {
                val listId = entryKey.removePrefix("list:").toLong()
                val list = localDataSource.catalogDao.loadListById(listId)
                exists = list != null
                // For a list in the catalog, the newer of its own and the catalog's success time
                // decides freshness; e.g. own 1000 and catalog 5000 gives 5000.
                if (list != null && list.list.isInCatalog) {
                    val catalogMetadata =
                        localDataSource.stateDao.getSyncMetadata("catalog")
                    lastSuccess = listOfNotNull(
                        lastSuccess,
                        catalogMetadata?.lastSuccessAtMillis
                    ).maxOrNull()
                }
            }
            // A missing list, or a success time later than now, always leads to a fetch.
            if (
                !force &&
                exists &&
                lastSuccess != null &&
                now >= lastSuccess &&
                now - lastSuccess < configuration.refreshIntervalMillis
            ) {
                updateRefreshState(entryKey, DiscoveryRefreshState())
                return DiscoveryRefreshResult.Fresh
            }
            updateRefreshState(entryKey, DiscoveryRefreshState(isRefreshing = true))
            // Clears the previous failure and stamps the attempt time; once stored, a later
            // failure is saved on top of this record.
            val attempt = current.copy(
                lastAttemptAtMillis = now,
                retryAtMillis = null,
                failureKind = null,
                failureHttpStatus = null,
            )
            metadata = attempt
            localDataSource.stateDao.upsertSyncMetadata(attempt)
            // The block receives the attempt record, which fetchCatalog and fetchList save with
            // lastSuccessAtMillis set.
            block(attempt)
            updateRefreshState(entryKey, DiscoveryRefreshState())
            DiscoveryRefreshResult.Updated
        } catch (error: CancellationException) {
            updateRefreshState(entryKey, DiscoveryRefreshState())
            throw error
        } catch (error: Exception) {
            val diagnostic = error.toDataError()
            // Uses the larger of the configured cooldown and the server's Retry-After; e.g. 30000
            // and 120000 gives 120000.
            val cooldown = max(
                configuration.failureCooldownMillis,
                diagnostic.retryAfterMillis ?: 0L
            )
            val now = clock.nowMillis()
            // Saturating add so a huge cooldown cannot overflow.
            val retryAt = if (now <= Long.MAX_VALUE - cooldown) now + cooldown else Long.MAX_VALUE
            // metadata is the attempt record if the error came from the block, otherwise the
            // stored or default record.
            try {
                localDataSource.stateDao.upsertSyncMetadata(
                    metadata.copy(
                        retryAtMillis = retryAt,
                        failureKind = diagnostic.kind,
                        failureHttpStatus = diagnostic.httpStatus,
                    )
                )
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (ignored: Exception) {
                // The failure is still reported even if it cannot be stored.
            }
            updateRefreshState(entryKey, DiscoveryRefreshState(error = diagnostic))
            DiscoveryRefreshResult.Failed(diagnostic)
        }
    }

    // The fetches a refresh runs (written from DiscoveryRepositoryImpl's calls): every list with its
    // books replaces the stored catalog, or one list by id replaces its own books; each stores the
    // refresh's metadata as a success in the same transaction.
    suspend fun fetchCatalog(metadata: DiscoverySyncMetadataEntity) = fetchDeduplicated("catalog") {
        // Null data makes requireNotNull throw IllegalArgumentException, which refreshEntry
        // records as MALFORMED_DATA.
        val lists = requireNotNull(unwrapResponse(api.fetchListsWithBooks()).data)
        // The success time is taken when saving, after the network call, not at the attempt's
        // start.
        localDataSource.saveCatalog(mapper.toSnapshot(lists, true), null, metadata.copy(lastSuccessAtMillis = clock.nowMillis()))
    }

    /**
     * Deduplicates on the metadata's resource, so concurrent refreshes of one list share a fetch
     * that saves the first caller's metadata.
     */
    suspend fun fetchList(metadata: DiscoverySyncMetadataEntity, listId: Long) = fetchDeduplicated(metadata.resource) {
        val list = requireNotNull(unwrapResponse(api.fetchList(listId)).data)
        localDataSource.saveCatalog(mapper.toSnapshot(listOf(list), false), listId, metadata.copy(lastSuccessAtMillis = clock.nowMillis()))
    }

    private suspend inline fun updateRefreshState(
        key: String,
        state: DiscoveryRefreshState,
    ) {
        // update retries on conflict, so concurrent writes for different keys keep each other's
        // entries.
        refreshStateTemp.update { current -> current + (key to state) }
    }

    /**
     * A non-2xx status becomes an exception whose kind follows the code; a 2xx reply with no body
     * counts as MALFORMED_DATA.
     */
    private fun <T : Any> unwrapResponse(response: Response<T>): T {
        val raw = response.raw()
        if (!raw.isSuccessful) {
            // The unread error body is closed so its connection is released.
            response.errorBody()?.close()
            throw DiscoveryDataException(
                DiscoveryDataError(
                    kind = when (raw.code) {
                        401, 403 -> DiscoveryFailureKind.UNAUTHORIZED
                        404 -> DiscoveryFailureKind.NOT_FOUND
                        429 -> DiscoveryFailureKind.RATE_LIMITED
                        in 500..599 -> DiscoveryFailureKind.SERVER
                        else -> DiscoveryFailureKind.HTTP
                    },
                    httpStatus = raw.code,
                    retryAfterMillis = raw.header("Retry-After")?.let { value ->
                        value.toLongOrNull()
                            ?.takeIf { seconds -> seconds in 0..Long.MAX_VALUE / 1_000 }
                            ?.times(1_000)
                            ?: runCatching {
                                // An integer Retry-After is seconds, bounded so times 1000 cannot
                                // overflow, e.g. "120" gives 120000; otherwise it is read as an
                                // HTTP date, the delay from now is clamped at zero, and an
                                // unparseable value gives null.
                                val delay = ZonedDateTime
                                    .parse(value, DateTimeFormatter.RFC_1123_DATE_TIME)
                                    .toInstant()
                                    .toEpochMilli() - clock.nowMillis()
                                max(0L, delay)
                            }.getOrNull()
                    },
                )
            )
        }
        return response.body()
            ?: throw DiscoveryDataException(
                DiscoveryDataError(DiscoveryFailureKind.MALFORMED_DATA)
            )
    }

    private suspend fun fetchSpineItems(
        isbns: List<String>
    ): List<DiscoverySpineLookupItem> = try {
        // Any null item, unnormalizable ISBN or ISBN outside the request fails the whole lookup;
        // since normalized ISBNs are compared with isbns as passed, callers must pass normalized
        // values.
        requireNotNull(unwrapResponse(api.fetchSpines(DiscoverySpineRequestDto(isbns = isbns))).data)
            .map { item ->
                requireNotNull(item)
                val isbn = requireNotNull(DiscoveryIdentityPolicy.normalizeIsbn(item.isbn))
                require(isbn in isbns)
                // A blank spine URL becomes null, and of duplicate ISBNs only the first item is
                // kept.
                DiscoverySpineLookupItem(
                    isbn = isbn,
                    catalogBookId = item.bookId,
                    spineUrl = item.bookSpine?.takeIf { spine -> spine.isNotBlank() },
                )
            }
            .distinctBy(DiscoverySpineLookupItem::isbn)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        // Non-cancellation errors are wrapped with their cause; a DiscoveryDataException keeps its
        // own error.
        throw DiscoveryDataException(error.toDataError(), error)
    }

    private companion object {
        /**
         * Order matters: InterruptedIOException and EOFException are IOExceptions, so they must
         * precede the IOException case; IllegalArgumentException covers require failures and
         * number parsing; anything else counts as STORAGE.
         */
        fun Exception.toDataError(): DiscoveryDataError = when (this) {
            is DiscoveryDataException -> error
            is CatalogConfigurationException ->
                DiscoveryDataError(DiscoveryFailureKind.CONFIGURATION)

            is JsonParseException,
            is MalformedJsonException,
            is IllegalArgumentException,
            is EOFException ->
                DiscoveryDataError(DiscoveryFailureKind.MALFORMED_DATA)

            is InterruptedIOException ->
                DiscoveryDataError(DiscoveryFailureKind.TIMEOUT)

            is IOException ->
                DiscoveryDataError(DiscoveryFailureKind.CONNECTIVITY)

            else ->
                DiscoveryDataError(DiscoveryFailureKind.STORAGE)
        }
    }
}
