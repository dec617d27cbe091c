/*
 * Decodes a photo file into an upright bitmap on the IO dispatcher, with its longest edge at most
 * MAX_IMAGE_EDGE pixels. A bounds-only pass reads the size, and that size picks a power-of-two
 * sample factor for the real decode. The EXIF orientation then becomes a matrix that rotates or
 * mirrors the pixels. A final proportional scale trims any remaining overshoot. Each step that
 * makes a new bitmap recycles the one it replaced, so only the returned bitmap stays live.
 */
package com.velrefen.draletra.book_spine.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import androidx.exifinterface.media.ExifInterface

import java.io.File
import java.io.IOException

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One limit drives both the sample-size loop and the final proportional scale.
 */
private const val MAX_IMAGE_EDGE = 3000

internal suspend fun decodeSpineImage(file: File): Bitmap = withContext(Dispatchers.IO) {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.absolutePath, bounds)
    // A bounds-only decode returns no bitmap, so a non-positive width or height is the only sign
    // that the file cannot be read.
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("The photo could not be decoded")
    // Double the sample size until the longest decoded edge fits the limit.
    var sample = 1
    // Integer division drives the loop: an 8000x6000 photo gives 8000 and then 4000, both above
    // 3000, then 2000, so sample ends at 4.
    while (max(bounds.outWidth, bounds.outHeight) / sample > MAX_IMAGE_EDGE) sample *= 2
    val decoded = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply {
        inSampleSize = sample
        inPreferredConfig = Bitmap.Config.ARGB_8888
    }) ?: throw IOException("The photo could not be decoded")
    // A file without the tag reads as ORIENTATION_NORMAL, which matches no branch and leaves the
    // matrix as identity.
    val orientation = ExifInterface(file).getAttributeInt(
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL,
    )
    val matrix = Matrix()
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(270f)
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
        // Transpose is built as a 90-degree rotation followed by a horizontal mirror, and
        // transverse uses 270 degrees the same way.
        ExifInterface.ORIENTATION_TRANSPOSE -> {
            matrix.setRotate(90f)
            matrix.postScale(-1f, 1f)
        }
        ExifInterface.ORIENTATION_TRANSVERSE -> {
            matrix.setRotate(270f)
            matrix.postScale(-1f, 1f)
        }
    }
    val oriented = if (matrix.isIdentity) decoded else Bitmap.createBitmap(
        decoded,
        0,
        0,
        decoded.width,
        decoded.height,
        matrix,
        true,
    )
    // When the matrix is identity no copy is made, and recycling would destroy the bitmap that is
    // about to be returned.
    if (oriented !== decoded) decoded.recycle()
    // Scale is 1 whenever the longest edge is at most the limit; a 3200 px edge gives 3000/3200 =
    // 0.9375.
    val scale = min(1f, MAX_IMAGE_EDGE.toFloat() / max(oriented.width, oriented.height))
    if (scale == 1f) {
        return@withContext oriented
    }
    // coerceAtLeast(1) stops a very thin image from rounding to a zero-pixel side, which
    // createScaledBitmap would reject.
    val width = (oriented.width * scale).roundToInt().coerceAtLeast(1)
    val height = (oriented.height * scale).roundToInt().coerceAtLeast(1)
    val scaled = Bitmap.createScaledBitmap(oriented, width, height, true)
    oriented.recycle()
    scaled
}
