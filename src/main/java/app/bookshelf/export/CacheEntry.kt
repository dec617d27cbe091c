package app.bookshelf.export

import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkSource

/** One cached artwork of CachedShelfArtworkRepository and the bytes it is counted as. */
internal class CacheEntry(val source: ShelfArtworkSource, val size: Long)
