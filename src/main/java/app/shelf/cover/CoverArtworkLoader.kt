/*
 * Resolves the aspect ratio for a cover key by checking the resolver's shared cache first and
 * reading the artwork only on a miss or after a stored missing ratio expires. load reads the cache
 * while holding a lock on it. It then calls readRatio with the lock released and stores the
 * outcome under the lock, trimming the cache afterwards. readRatio chooses a byte provider, a
 * local stream provider or a file fetched through a Glide request, and hands it to
 * readAspectRatio.
 */
package app.shelf.cover

import android.net.Uri
import app.alert.AlertCallbackLambda
import app.dispatch5.ActionDispatcher
import app.draletra.updates.FileStorageTask
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.velrefen.draletra.book_spine.data.FutureResultGetter
import com.velrefen.draletra.bookshelf.data.library.ShelfCoverAspectRatioResolver
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkSource
import com.velrefen.draletra.bookshelf.rendering.toImageModel
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runInterruptible

class CoverArtworkLoader(
    private val resolver: ShelfCoverAspectRatioResolver,
    cacheKey: String
) {
    private var cacheKey = cacheKey

    suspend fun load(): Double? {
        synchronized(resolver.cache) {
            // Example: a cached null ratio with retryAt 1000, read at time 1500, falls through to
            // a fresh read. A non-null cached ratio is returned whatever its retryAt.
            val cached = resolver.cache.get(cacheKey)
            // A cached missing ratio is reused only until its retry time has passed.
            if (cached != null && !(cached.ratio == null && cached.retryAt <= System.currentTimeMillis())) {
                return cached.ratio
            }
        }

        // The lock is not held here, so two callers can read the same key at once; the later put
        // replaces the earlier entry.
        val ratio = try {
            readRatio()
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            null
        }

        // Every outcome gets a retry time 30 seconds ahead, but only null entries are re-read once
        // it passes.
        val entry = CoverCacheEntry(ratio = ratio, retryAt = System.currentTimeMillis() + 30_000L)
        synchronized(resolver.cache) {
            resolver.cache.put(cacheKey, entry)
            // Removes whatever entry the iterator yields first until at most 256 remain; at size
            // 257 one entry goes.
            while (resolver.cache.size > 256) {
                val first = resolver.cache.entries.iterator()
                first.next()
                first.remove()
            }
        }
        return ratio
    }

    private suspend fun readRatio(): Double? {
        // No artwork yields null, which load caches for 30 seconds.
        val artworkSource = resolver.artworkRepository.fetchArtwork(cacheKey) ?: return null
        return when (artworkSource) {
            is ShelfArtworkSource.Bytes -> {
                val retrieveBytesProvider = AlertCallbackLambda(artworkSource, 27)
                ShelfCoverAspectRatioResolver.readAspectRatio(retrieveBytesProvider)
            }

            is ShelfArtworkSource.Reference -> {
                val uri = Uri.parse(artworkSource.value)
                // These schemes are read through the resolver as a stream; any other scheme, such
                // as http, goes through Glide.
                if (uri.scheme in listOf("content", "file", "android.resource")) {
                    val streamProvider = ActionDispatcher(14, resolver, uri)
                    ShelfCoverAspectRatioResolver.readAspectRatio(streamProvider)
                } else {
                    val appContext = resolver.context.applicationContext
                    val glideRequestManager = Glide.with(appContext)
                    val futureProvider = glideRequestManager
                        .o()
                        .X(artworkSource.toImageModel())
                        .D(ObjectKey(cacheKey))
                        .b0()
                    try {
                        // runInterruptible lets cancellation interrupt the blocking wait on the
                        // future.
                        val artworkFile = runInterruptible(block = FutureResultGetter(futureProvider, 2)) as File
                        val fileProvider = FileStorageTask(artworkFile, 1)
                        ShelfCoverAspectRatioResolver.readAspectRatio(fileProvider)
                    } finally {
                        // futureProvider is handed back to m even when reading throws or the
                        // coroutine is cancelled.
                        glideRequestManager.m(futureProvider)
                    }
                }
            }

        }
    }
}
