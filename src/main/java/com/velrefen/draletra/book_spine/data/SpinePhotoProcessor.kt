package com.velrefen.draletra.book_spine.data

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import com.velrefen.draletra.book_spine.domain.SpineCrop
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File

class SpinePhotoProcessor(
    val application: Application,
    val dispatcher: CoroutineDispatcher
) {
    // Cuts the spine region out of the photo on the given dispatcher
    suspend fun processPhoto(bitmap: Bitmap, spineCrop: SpineCrop): Bitmap {
        return withContext(dispatcher) {
            // The crop must fit inside the bitmap with positive width and height, or createBitmap
            // throws IllegalArgumentException.
            // The crop's corners are fractions of the photo; their bounding box is cut out.
            val xs = spineCrop.points.map { (it.x * bitmap.width).toInt().coerceIn(0, bitmap.width) }
            val ys = spineCrop.points.map { (it.y * bitmap.height).toInt().coerceIn(0, bitmap.height) }
            Bitmap.createBitmap(bitmap, xs.min(), ys.min(), xs.max() - xs.min(), ys.max() - ys.min())
        }
    }

    // A new file in the cache folder for a camera capture or a picked image.
    suspend fun createCaptureFile(): File = withContext(dispatcher) {
        File.createTempFile("spine_", ".jpg", application.cacheDir)
    }

    // Copies a picked image into a capture file, so it can be decoded like a camera photo.
    suspend fun importImage(uri: Uri): File = createCaptureFile().also { file ->
        withContext(dispatcher) {
            application.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        }
    }

    companion object
}
