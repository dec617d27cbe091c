/*
 * Keeps an in-memory LRU cache in front of the remote lookup, bounded to 256 entries and about 8
 * MiB. The remote call runs with no lock held, while cache and totalBytes are read and changed
 * only inside synchronized(cache).
 */
package com.velrefen.draletra.bookshelf.data.export

import app.bookshelf.export.CacheEntry
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkSource
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class CachedShelfArtworkRepository(
    private val remote: RealmShelfArtworkRepository,
) : ShelfArtworkRepository {
    // Access-ordered map, so iteration starts at the least recently used entry.
    private val cache = LinkedHashMap<String, CacheEntry>(16, 0.75f, true)
    private var totalBytes: Long = 0L

    override suspend fun fetchArtwork(url: String): ShelfArtworkSource? {
        // Plain library covers and "decoration:bloo" artwork are never cached.
        val cacheable =
            (!url.startsWith("library-") || url.contains('#')) &&
                !url.startsWith("decoration:bloo")
        if (cacheable) {
            synchronized(cache) {
                cache[url]?.let { existing -> return existing.source }
            }
        }

        val resolved = remote.fetchArtwork(url) ?: return null
        // Stops a cancelled caller here, before it stores anything.
        currentCoroutineContext().ensureActive()
        if (!cacheable) return resolved

        // For example, a 15-character URL with 1,000 bytes is estimated at 30 + 128 + 1000 = 1158.
        val estimatedBytes = url.length * 2L + 128L + when (resolved) {
            is ShelfArtworkSource.Bytes -> resolved.bytes.size.toLong()
            is ShelfArtworkSource.Reference -> resolved.value.length * 2L
        }
        // An entry larger than the whole budget is returned uncached, so eviction never empties
        // the map trying to make room for it.
        if (estimatedBytes > maxCacheBytes) return resolved

        return synchronized(cache) {
            // Another caller may have stored this URL during the unlocked fetch, and in that case
            // its entry is returned.
            cache[url]?.let { existing ->
                return existing.source
            }
            cache[url] = CacheEntry(resolved, estimatedBytes)
            totalBytes += estimatedBytes
            val iterator = cache.entries.iterator()
            // Eviction starts at the least recently used entry and runs until both limits hold.
            while (cache.size > maxCacheEntries || totalBytes > maxCacheBytes) {
                totalBytes -= iterator.next().value.size
                iterator.remove()
            }
            resolved
        }
    }

    private companion object {
        const val maxCacheEntries = 256
        const val maxCacheBytes = 8L * 1024L * 1024L
    }
}
