package com.velrefen.draletra.bookshelf.data.export

import android.graphics.Bitmap

interface ShelfArtworkLoader {
    /**
     * Suspends until the artwork is loaded at most width x height pixels, then hands it to
     * onLoaded; a null bitmap (no artwork, or a failed load) must be handled by callers.
     */
    suspend fun loadScaled(
        url: String?,
        width: Int,
        height: Int,
        onLoaded: suspend (Bitmap?) -> Unit,
    )
}
