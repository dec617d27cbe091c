/*
 * Picks one artwork source for a book, trying these in order: a local file under filesDir, then
 * Base64 image bytes, then the first non-blank of imageUrl, coverUrl and parseImageUrl, then a
 * non-zero placeholder resource. It returns null if none of them applies.
 */
package com.velrefen.draletra.bookshelf.data.export

import android.content.Context
import android.util.Base64
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkSource
import com.velrefen.draletra.bookshelf.rendering.ShelfAssetResources
import com.velrefen.draletra.models.book.BookModel
import java.io.File

class LibraryBookCoverResolver(private val context: Context) {

    fun resolve(model: BookModel): ShelfArtworkSource? {
        val localPath = model.localImageName
            ?.let { File(context.filesDir, it) }
            ?.takeIf(File::isFile)
        if (localPath != null) return ShelfArtworkSource.Reference(localPath.toURI().toString())
        model.imageBytes?.takeIf(String::isNotBlank)?.let { encoded ->
            encoded.runCatching { Base64.decode(this, Base64.DEFAULT) }.getOrNull()
        }?.takeIf(ByteArray::isNotEmpty)?.let { bytes ->
            return ShelfArtworkSource.Bytes(bytes)
        }
        val url = model.imageUrl.takeUnless { it.isNullOrBlank() }
            ?: model.coverUrl.takeUnless { it.isNullOrBlank() }
            ?: model.parseImageUrl.takeUnless { it.isNullOrBlank() }
        return url?.let(ShelfArtworkSource::Reference)
        ?: model.localPlaceHolderResource?.takeIf { resourceId -> resourceId != 0 }?.let { resourceId ->
            ShelfArtworkSource.Reference(ShelfAssetResources.resourceUri(context, resourceId))
        }
    }
}
