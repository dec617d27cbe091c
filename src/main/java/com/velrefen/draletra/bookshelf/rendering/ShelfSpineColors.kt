/*
 * Chooses a spine background colour from a cover and pairs it with white or black text, whichever
 * contrasts more. fromBitmap downsamples the cover, counts opaque pixels in a 512-bin colour
 * histogram and averages the fullest bin. A null image, or one with no pixel at least half opaque,
 * yields the fixed fallback.
 */
package com.velrefen.draletra.bookshelf.rendering

import android.graphics.Bitmap
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

data class ShelfSpineColors(
        @ColorInt val background: Int,
        @ColorInt val text: Int,
) {
    companion object {
        /**
         * Built once, when the companion is initialised.
         */
        val fallback = fromBackground(0xFF6D757C.toInt())

        fun fromBackground(@ColorInt background: Int): ShelfSpineColors {
            // Ties go to white.
            val text = if (ColorUtils.calculateContrast(Color.WHITE, background) >= ColorUtils.calculateContrast(Color.BLACK, background)) Color.WHITE else Color.BLACK
            return ShelfSpineColors(background, text)
        }

        fun fromBitmap(bitmap: Bitmap?): ShelfSpineColors {
            if (bitmap == null) return fallback
            // Only shrinks, to at most 64×96; smaller images keep their size.
            val sample = Bitmap.createScaledBitmap(bitmap, minOf(64, bitmap.width), minOf(96, bitmap.height), true)
            try {
                val pixels = IntArray(sample.width * sample.height)
                sample.getPixels(pixels, 0, sample.width, 0, 0, sample.width, sample.height)
                val count = IntArray(512)
                val red = IntArray(512)
                val green = IntArray(512)
                val blue = IntArray(512)
                // Bucket opaque pixels by 3 bits per channel and sum their channels per bucket.
                for (pixel in pixels) {
                    if (Color.alpha(pixel) < 128) continue
                    val r = Color.red(pixel)
                    val g = Color.green(pixel)
                    val b = Color.blue(pixel)
                    // E.g. r 200, g 100, b 30 give 6, 3 and 0 and bin 384 | 24 | 0 = 408.
                    val bin = (r shr 5 shl 6) or (g shr 5 shl 3) or (b shr 5)
                    count[bin]++
                    red[bin] += r
                    green[bin] += g
                    blue[bin] += b
                }
                // maxBy keeps the first maximum, so ties go to the lowest bin.
                val dominant = count.indices.maxBy { count[it] }
                if (count[dominant] == 0) return fallback
                // Integer division truncates each channel average.
                val averageColor = Color.rgb(red[dominant] / count[dominant], green[dominant] / count[dominant], blue[dominant] / count[dominant])
                return fromBackground(averageColor)
            } finally {
                // The sample may be the input itself when no scaling was needed, and the input
                // belongs to the caller, so only a separate sample is recycled.
                if (sample !== bitmap) sample.recycle()
            }
        }
    }
}
