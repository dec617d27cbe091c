/*
 * Loads one shelf artwork image as a Bitmap of a requested size and hands it to a callback. The
 * key is first turned by the artwork repository into something Glide can load, either a reference
 * value or raw bytes. The Glide request then blocks on an IO thread. Apart from cancellation,
 * every failure or missing artwork ends as a null bitmap, so the callback is reached on every path
 * that is not cancelled.
 */
package com.velrefen.draletra.bookshelf.data.export

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkSource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads shelf artwork with Glide: the key is resolved by [artworkRepository] to a reference (an
 * address) or bytes. [softwareBitmaps] keeps the bitmaps out of hardware memory, as a home-screen
 * widget's views need.
 */
class GlideShelfArtworkLoader(
    private val context: Context,
    private val artworkRepository: ShelfArtworkRepository,
    private val softwareBitmaps: Boolean,
) : ShelfArtworkLoader {
    override suspend fun loadScaled(url: String?, width: Int, height: Int, onLoaded: suspend (Bitmap?) -> Unit) {
        val bitmap = try {
            // A null url skips the repository entirely, and so does a repository miss. Both leave
            // the model null.
            val model: Any? = when (val source = url?.let { artworkRepository.fetchArtwork(it) }) {
                is ShelfArtworkSource.Reference -> source.value
                is ShelfArtworkSource.Bytes -> source.bytes
                null -> null
            }
            // With no model, no Glide request is made and the bitmap stays null.
            model?.let {
                // submit(...).get() blocks until Glide finishes, so it runs on the IO dispatcher
                // and not on the caller's thread.
                withContext(Dispatchers.IO) {
                    var request = Glide.with(context.applicationContext).asBitmap().load(it)
                    if (softwareBitmaps) request = request.disallowHardwareConfig()
                    // A zero or negative size is raised to 1, so a 0x120 request is submitted as
                    // 1x120 and Glide always gets a positive target.
                    request.submit(width.coerceAtLeast(1), height.coerceAtLeast(1)).get()
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops, and onLoaded is then
            // not called.
            throw e
        } catch (e: Exception) {
            // Any other failure, from the repository or from Glide, is reported as a missing
            // bitmap.
            null
        }
        onLoaded(bitmap)
    }
}
