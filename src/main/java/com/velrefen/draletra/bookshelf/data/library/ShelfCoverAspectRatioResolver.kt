/*
 * Works out the displayed width-to-height ratio of cover images and caches the result for each
 * reference. resolve asks the artwork repository for the image, then reads it from bytes or
 * through the content resolver on the dispatcher. It stores the ratio, including null for an image
 * whose size cannot be read. A thrown failure returns null without caching, so the next call tries
 * again.
 */
package com.velrefen.draletra.bookshelf.data.library

import android.content.Context
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkRepository
import java.io.Closeable
import java.io.InputStream
import android.net.Uri
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ShelfCoverAspectRatioResolver(
    val context: Context,
    private val artworkRepository: ShelfArtworkRepository,
    private val dispatcher: CoroutineDispatcher,
) {

    companion object {
        /**
         * Opens the stream twice, once to decode only the bounds and once for EXIF, so open must
         * hand back a fresh stream from the start on each call. Orientations with a quarter turn
         * swap the sides: a 3000x2000 image tagged ROTATE_90 gives 2000/3000 ≈ 0.667 instead of
         * 1.5.
         */
        fun readAspectRatio(open: () -> Closeable): Double? {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            open().use { BitmapFactory.decodeStream(it as InputStream, null, options) }
            if (options.outWidth <= 0 || options.outHeight <= 0) return null

            // Unreadable EXIF data counts as normal orientation.
            val orientation = runCatching {
                open().use {
                    ExifInterface(it as InputStream).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL,
                    )
                }
            }.getOrDefault(ExifInterface.ORIENTATION_NORMAL)

            val isRotated = orientation in listOf(
                ExifInterface.ORIENTATION_TRANSPOSE,
                ExifInterface.ORIENTATION_ROTATE_90,
                ExifInterface.ORIENTATION_TRANSVERSE,
                ExifInterface.ORIENTATION_ROTATE_270,
            )

            return if (isRotated) {
                options.outHeight.toDouble() / options.outWidth
            } else {
                options.outWidth.toDouble() / options.outHeight
            }
        }
    }
    private val cache = LinkedHashMap<String, Double?>(16, 0.75f, true)

    /** The shown width/height of the cover [reference] names: a local file, a content uri or fetched bytes; null when unreadable. */
    suspend fun resolve(reference: String): Double? {
        // containsKey separates a cached null, meaning unreadable, from a reference never
        // resolved.
        synchronized(cache) { if (cache.containsKey(reference)) return cache[reference] }
        val result = withContext(dispatcher) {
            runCatching {
                when (val source = artworkRepository.fetchArtwork(reference)) {
                    is ShelfArtworkSource.Bytes -> readAspectRatio { source.bytes.inputStream() }
                    is ShelfArtworkSource.Reference -> readAspectRatio { context.contentResolver.openInputStream(Uri.parse(source.value))!! }
                    null -> null
                }
            }
        }
        val ratio = result.getOrElse { return null }
        synchronized(cache) { cache[reference] = ratio }
        return ratio
    }

}
