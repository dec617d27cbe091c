/*
 * Converts shelf artwork sources into image-loader models: strings with the android.resource
 * scheme become Uris, while other strings and byte arrays pass through unchanged.
 */
package com.velrefen.draletra.bookshelf.rendering

import android.net.Uri
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkSource

fun ShelfArtworkSource.toImageModel(): Any = when (this) {
    is ShelfArtworkSource.Reference -> value.takeIf { it.startsWith("android.resource://") }?.let(Uri::parse)
        ?: value
    is ShelfArtworkSource.Bytes -> bytes
}
