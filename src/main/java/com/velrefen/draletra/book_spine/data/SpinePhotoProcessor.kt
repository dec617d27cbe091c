package com.velrefen.draletra.book_spine.data

import android.app.Application
import android.graphics.Bitmap
import com.velrefen.draletra.book_spine.domain.SpineCrop
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SpinePhotoProcessor(
    private val application: Application,
    private val dispatcher: CoroutineDispatcher
) {
    // Cuts the spine region out of the photo on the given dispatcher
    suspend fun processPhoto(bitmap: Bitmap, spineCrop: SpineCrop): Bitmap {
        return withContext(dispatcher) {
            // The crop must fit inside the bitmap with positive width and height, or createBitmap
            // throws IllegalArgumentException.
            Bitmap.createBitmap(bitmap, spineCrop.left, spineCrop.top, spineCrop.width, spineCrop.height)
        }
    }

    companion object
}
