/*
 * Resolves shelf spine keys to artwork entries by serving stored lookups and asking the remote
 * source only about keys with no row or with an expired non-Missing row. Each call runs on the
 * injected dispatcher under a mutex, so overlapping calls take turns. A returned URL that matches
 * the ISBN pattern is kept without a check; any other URL must pass checkArtworkUrl. Each
 * looked-up key is stored as Match or Missing with its own expiry. Keys from failed chunks get an
 * in-memory placeholder and are not stored.
 */
package com.velrefen.draletra.bookshelf.data.repository

import com.velrefen.draletra.book_discovery.data.DiscoveryClock
import com.velrefen.draletra.book_discovery.data.remote.DiscoveryRemoteDataSource
import com.velrefen.draletra.bookshelf.data.export.ShelfArtworkLoader
import com.velrefen.draletra.bookshelf.data.library.ShelfSpineSource
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfSpineLookupDao
import com.velrefen.draletra.bookshelf.domain.repository.ShelfSpineLookupRepository
import java.net.URI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock

class ShelfSpineLookupRepositoryImpl(
    private val spineSource: ShelfSpineSource,
    private val remoteSource: DiscoveryRemoteDataSource,
    private val lookups: ShelfSpineLookupDao,
    private val artworkLoader: ShelfArtworkLoader,
    private val clock: DiscoveryClock,
    private val dispatcher: CoroutineDispatcher,
) : ShelfSpineLookupRepository {
    /**
     * Makes the whole read, fetch and upsert sequence one step per call.
     */
    private val mutex = Mutex()

    override suspend fun lookupSpines(keys: Set<String>): ShelfSpineArtworkResult = withContext(dispatcher) {
        mutex.withLock {
            // Drops blank keys; the result list follows this set's iteration order.
            val uniqueKeys = keys.filterNot(String::isBlank).toSet()
            // Every remaining key gets an entry, from storage or null when no row is stored yet.
            val resolved = uniqueKeys.associateWith { key ->
                lookups.getSpine(key)?.toResolvedSpine()
            }.toMutableMap()

            // A key is pending if it has no row, or if its row is not Missing and expiresAt is at
            // or before now. A Match expiring at 1000 with now 1500 is fetched again, while a null
            // expiry is never pending.
            val pending = uniqueKeys
                .filter { key ->
                    val cached = resolved[key] ?: return@filter true
                    if (cached.resolutionState == ShelfSpineResolutionState.Missing) {
                        return@filter false
                    }
                    cached.expiresAt?.let { it <= clock.now() } ?: false
                }
            // Returns without any remote call when every key is served from storage.
            if (pending.isEmpty()) return@withContext ShelfSpineArtworkResult.Available(uniqueKeys.mapNotNull(resolved::get))

            // A chunk whose request throws is skipped, and its keys are not stored, so they are
            // looked up again later. With a chunk size of 10, 25 keys make three requests.
            val failedKeys = mutableSetOf<String>()
            val responses = pending
                .chunked(ShelfSpineArtworkPolicy.LookupChunkSize)
                .mapNotNull { chunk ->
                    try {
                        remoteSource.lookupShelfSpines(chunk)
                    } catch (e: CancellationException) {
                        // Rethrown so cancellation stops the loop instead of counting as a failed
                        // chunk.
                        throw e
                    } catch (e: Exception) {
                        failedKeys += chunk
                        null
                    }
                }
                .flatMap { it.items }
                .associateBy { it.key }
            // Keys missing from the responses get a null artworkUrl below and are stored as
            // Missing.
            val entities = pending.filterNot(failedKeys::contains).mapIndexed { index, key ->
                val response = responses[key]
                val now = clock.now()
                // The ISBN match is tested first, so the network load in checkArtworkUrl is
                // skipped for those values.
                val readableUrl = response?.artworkUrl?.takeIf {
                    it.matches(ShelfSpineArtworkPolicy.IsbnRegex) || checkArtworkUrl(it)
                }
                val entity = if (readableUrl != null) {
                    ShelfSpineEntity(
                        key = key,
                        subjectTitle = response?.subjectTitle,
                        subjectAuthor = response?.subjectAuthor,
                        matchedTitle = response?.matchedTitle,
                        matchedAuthor = response?.matchedAuthor,
                        artworkUrl = readableUrl,
                        resolutionState = ShelfSpineResolutionState.Match.name,
                        fetchedAtEpochMillis = now,
                        expiresAtEpochMillis = runCatching {
                            // ISBN-pattern URLs get a null expiry, so the pending filter never
                            // picks them up again; other matches expire after ArtworkCacheTtl.
                            if (readableUrl.matches(ShelfSpineArtworkPolicy.IsbnRegex)) null else Clock.System.now().plus(ShelfSpineArtworkPolicy.ArtworkCacheTtl).toEpochMilliseconds()
                        }.getOrNull(),
                    )
                } else {
                    ShelfSpineEntity(
                        key = key,
                        subjectTitle = response?.subjectTitle,
                        subjectAuthor = response?.subjectAuthor,
                        matchedTitle = null,
                        matchedAuthor = null,
                        artworkUrl = null,
                        resolutionState = ShelfSpineResolutionState.Missing.name,
                        fetchedAtEpochMillis = now,
                        expiresAtEpochMillis = runCatching {
                            // Missing rows expire after MissingCacheTtl; runCatching turns an
                            // overflow in the date arithmetic into a null expiry.
                            Clock.System.now().plus(ShelfSpineArtworkPolicy.MissingCacheTtl).toEpochMilliseconds()
                        }.getOrNull(),
                    )
                }
                // Writes the new value into the result map as well, so this call returns the fresh
                // rows and not the stale ones.
                entity.also { resolved[key] = entity.toResolvedSpine() }
            }
            lookups.upsertAll(entities)
            // A failed key that already has a stored row keeps that row; otherwise a missing
            // placeholder is used, and it is never saved.
            failedKeys.forEach { key -> resolved.getOrPut(key) { missingResolvedSpine(key) } }
            ShelfSpineArtworkResult.Available(uniqueKeys.mapNotNull(resolved::get))
        }
    }

    /**
     * Returns true only if the artwork loader reports success for the URL at 512 by 512.
     */
    private suspend fun checkArtworkUrl(url: String): Boolean {
        return try {
            val uri = URI(url)
            // Rejects any scheme other than http or https, a missing host, or user info in the
            // URL.
            if (uri.scheme !in setOf("http", "https") || uri.host.isNullOrBlank() || uri.userInfo != null) return false
            var loadable = false
            // The flag is read as soon as loadScaled returns, so only a callback that runs before
            // then can mark the URL as loadable.
            artworkLoader.loadScaled(url, 512, 512) { loadable = it }
            loadable
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Malformed URIs and loader failures both count as not loadable.
            false
        }
    }
}
