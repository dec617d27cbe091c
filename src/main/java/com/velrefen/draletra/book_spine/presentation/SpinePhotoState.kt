/*
 * Immutable snapshot of the spine photo screen: camera or crop mode, the loaded image, the crop,
 * and the busy, error and result values.
 */
package com.velrefen.draletra.book_spine.presentation

import android.graphics.Bitmap

import com.velrefen.draletra.book_spine.domain.SpineCrop

data class SpinePhotoState(
    val mode: SpinePhotoMode,
    val image: Bitmap?,
    val crop: SpineCrop,
    val busy: Boolean,
    val error: Boolean,
    val result: String?,
) {
    /**
     * Starting state with no image, not busy and no error. The crop defaults to
     * SpineCrop.create(false).
     */
    constructor(
        mode: SpinePhotoMode,
        crop: SpineCrop = SpineCrop.create(false),
        result: String? = null,
    ) : this(
        mode = mode,
        image = null,
        crop = crop,
        busy = false,
        error = false,
        result = result,
    )
}
