/*
 * Events from an image-crop screen: a crop with an optional bitmap, or going back.
 */
package com.velrefen.draletra.ui.bookDetails.models

import android.graphics.Bitmap

sealed class ImageCropUserEvents {
    data class Crop(val image: Bitmap?) : ImageCropUserEvents()
    object Back : ImageCropUserEvents()
}
