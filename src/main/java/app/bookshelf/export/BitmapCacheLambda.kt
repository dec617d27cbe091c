/*
 * One step of a chained artwork load: it stores a non-null bitmap under its key, then continues
 * the chain at the next depth.
 */
package app.bookshelf.export

import android.graphics.Bitmap
import com.velrefen.draletra.bookshelf.data.export.ShelfBitmapRenderer
import java.util.LinkedHashMap

internal class BitmapCacheLambda(
    val cache: LinkedHashMap<Int, Bitmap>,
    val key: Int,
    val renderer: ShelfBitmapRenderer,
    val pending: List<Any?>,
    val depth: Int,
    val next: suspend (Map<Any?, Any?>) -> Unit
        ) : suspend (Bitmap?) -> Unit{
    override suspend fun invoke(bitmap: Bitmap?) {
        if (bitmap != null) cache[key] = bitmap
        try {
            renderer.loadArtworkChain(
                references = pending,
                index = depth + 1,
                cache = cache,
                next = next
            )
        } finally {
            // This runs even when later steps throw, so the entry stays in the cache only while
            // the rest of the chain runs.
            cache.remove(key)
        }
    }
}
