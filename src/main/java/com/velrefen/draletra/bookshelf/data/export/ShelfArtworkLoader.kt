package com.velrefen.draletra.bookshelf.data.export

import kotlin.jvm.functions.Function2

interface ShelfArtworkLoader {
    /**
     * Suspends, and a null result must be handled by callers.
     */
    suspend fun loadScaled(
        url: String,
        width: Int,
        height: Int,
        transform: Function2<Any?, Any?, Any?>,
    ): ShelfArtwork?
}
