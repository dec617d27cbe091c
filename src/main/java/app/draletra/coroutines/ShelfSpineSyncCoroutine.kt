/*
 * Finds spine image URLs for a set of ISBNs and saves a ShelfSpineMatch for each candidate the
 * spine source returns, using a per-ISBN lookup cache whose entries carry a retry time. The whole
 * run holds the repository mutex. Candidates are grouped by ISBN and first checked against the
 * cache in batches of 100. ISBNs with no entry or an expired one are fetched remotely. The result
 * is how long until the earliest pending retry, or null if none is pending.
 */
package app.draletra.coroutines

import com.velrefen.draletra.book_discovery.data.model.DiscoveryDataException
import com.velrefen.draletra.bookshelf.data.library.ShelfSpineMatch
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfSpineLookupEntity
import com.velrefen.draletra.bookshelf.data.repository.ShelfSpineLookupRepositoryImpl
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

internal suspend fun ShelfSpineLookupRepositoryImpl.lookupSpines(
    isbns: Set<String>,
): Long? = mutex.withLock {
    // Earliest retryAtMillis among ISBNs that ended without a usable URL; this becomes the
    // returned delay.
    var nextEligibleAtMillis: Long? = null
    // Only ISBNs for which spineSource returned at least one candidate are processed, so an input
    // ISBN with no candidates is never looked up or cached.
    val candidatesByIsbn = spineSource.fetchSpineMatches(isbns).groupBy { it.isbn }
    val missingIsbns = mutableListOf<String>()

    candidatesByIsbn.keys.toList().chunked(100).forEach { batch ->
        val cachedRecords = lookupDao.findSpinesByIds(batch).associateBy { it.isbn }
        val persistedMatches = mutableListOf<ShelfSpineMatch>()
        batch.forEach { isbn ->
            val cached = cachedRecords[isbn]
            when {
                // An unexpired entry is trusted: a stored URL is applied to every candidate, and a
                // null URL is a recorded miss that only moves the next eligible time.
                cached != null && cached.retryAtMillis > clock.now() ->
                    cached.spineUrl
                        ?.let { spineUrl ->
                            candidatesByIsbn.getValue(isbn)
                                .forEach { persistedMatches += ShelfSpineMatch(it, spineUrl) }
                        }
                        ?: run {
                            nextEligibleAtMillis =
                                minOfNullable(nextEligibleAtMillis, cached.retryAtMillis)
                        }
                else -> missingIsbns += isbn
            }
        }

        persistedMatches.chunked(10).forEach { matchBatch ->
            spineSource.saveSpineCandidates(matchBatch)
        }
    }

    // Remote fetches go in batches of 100, and cancellation is checked before each request.
    val missingBatches = missingIsbns.chunked(100)
    for ((index, batch) in missingBatches.withIndex()) {
        coroutineContext.ensureActive()
        val records = try {
            remoteSource.fetchSpineItems(batch)
                .associateBy { it.isbn }
        } catch (exception: CancellationException) {
            // Rethrown so that cancellation is not mistaken for a fetch failure and written as
            // retry entries.
            throw exception
        } catch (exception: Exception) {
            // The delay is at least 15 minutes; a retryAfterMillis of 1_800_000 gives 1_800_000,
            // while 60_000 or a plain exception gives 900_000.
            val retryDelay = maxOf(
                900_000L,
                (exception as? DiscoveryDataException)?.error?.retryAfterMillis ?: 0L,
            )
            val retryAt = clock.now().saturatingAdd(retryDelay)
            // The failed batch and every batch after it are marked for a later retry.
            missingBatches.drop(index).forEach { failedBatch ->
                lookupDao.saveSpineLookups(
                    failedBatch.map { isbn ->
                        ShelfSpineLookupEntity(
                            isbn = isbn,
                            spineUrl = null,
                            retryAtMillis = retryAt,
                        )
                    },
                )
            }
            nextEligibleAtMillis = minOfNullable(nextEligibleAtMillis, retryAt)
            // Later batches are already stored with the same retry time, so the loop stops.
            break
        }

        batch.chunked(10).forEach { chunk ->
            val lookups = mutableListOf<ShelfSpineLookupEntity>()
            val matches = mutableListOf<ShelfSpineMatch>()
            chunk.forEach { isbn ->
                coroutineContext.ensureActive()
                val spineUrl = records[isbn]?.spineUrl
                val isUsable = spineUrl != null && isSpineUrlUsable(spineUrl)
                // A spine URL that failed the check is retried sooner than a settled result.
                val cacheMillis = if (spineUrl != null && !isUsable) 900_000L else 86_400_000L
                val retryAt = clock.now().saturatingAdd(cacheMillis)
                lookups += ShelfSpineLookupEntity(
                    isbn = isbn,
                    spineUrl = if (isUsable) spineUrl else null,
                    retryAtMillis = retryAt,
                )
                if (isUsable) {
                    candidatesByIsbn.getValue(isbn)
                        .forEach { matches += ShelfSpineMatch(it, requireNotNull(spineUrl)) }
                } else {
                    nextEligibleAtMillis = minOfNullable(nextEligibleAtMillis, retryAt)
                }
            }
            // Each chunk of up to 10 lookups is saved before its matches, so cancellation loses at
            // most the current chunk.
            lookupDao.saveSpineLookups(lookups)
            matches.chunked(10).forEach { matchBatch ->
                spineSource.saveSpineCandidates(matchBatch)
            }
        }
    }

    // Time until the earliest retry, never negative.
    nextEligibleAtMillis?.let { expiry ->
        expiry.minus(clock.now()).coerceAtLeast(0L)
    }
}

/**
 * With no current value the candidate wins.
 */
private fun minOfNullable(current: Long?, candidate: Long): Long =
    current?.let { minOf(it, candidate) } ?: candidate

/**
 * Clamps instead of overflowing: Long.MAX_VALUE - 10 plus 900_000 gives Long.MAX_VALUE.
 */
private fun Long.saturatingAdd(delta: Long): Long =
    if (this > Long.MAX_VALUE - delta) Long.MAX_VALUE else this + delta
