package com.velrefen.draletra.bookshelf.data.export

import android.content.Context
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkSource
import com.velrefen.draletra.bookshelf.rendering.ShelfAssetResources
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RealmShelfArtworkRepository(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
) : ShelfArtworkRepository {
    private val coverResolver = LibraryBookCoverResolver(context)

    override suspend fun fetchArtwork(url: String): ShelfArtworkSource? {
        // Any other url passes through unchanged, without switching dispatchers.
        if (!url.startsWith("library-") && !url.startsWith("decoration:")) {
            return ShelfArtworkSource.Reference(url)
        }
        // The synchronous database read and file checks run on the given dispatcher.
        return withContext(dispatcher) {
            when {
                url.startsWith("decoration:") -> url.decorationArtwork()
                else -> url.libraryArtwork()
            }
        }
    }

    private fun String.decorationArtwork(): ShelfArtworkSource? {
        val id = substringAfter("decoration:").takeIf(String::isNotBlank) ?: return null
        // Header resources win over decor resources, and 0 means not found.
        val resourceId = ShelfAssetResources.headerResourceId(id).takeIf { it != 0 }
            ?: ShelfAssetResources.decorResourceId(id).takeIf { it != 0 }
        return resourceId?.let { ShelfArtworkSource.Reference(ShelfAssetResources.resourceUri(context, it)) }
    }

    private fun String.libraryArtwork(): ShelfArtworkSource? {
        val encodedId = substringAfter("library-")
        // Accepts "library-<id>" or "library-<id>#<index>", e.g. "library-42#3" is bookmark index
        // 3 of book 42. A non-numeric id or index, or an out-of-range index, gives null.
        val bookId = encodedId.substringBefore('#')
            .takeIf(String::isNotBlank)
            ?.toLongOrNull()
            ?: return null
        val book = RealmManager.getByIdSync(RealmLibraryBook::class, bookId) ?: return null
        return if (encodedId.contains('#')) {
            book.bookmarks.getOrNull(encodedId.substringAfter('#').toIntOrNull() ?: return null)
                ?.imageName
                ?.let { name -> ShelfArtworkSource.Reference(File(context.filesDir, name).toURI().toString()) }
        } else {
            book.toModel().let(coverResolver::resolve)
        }
    }
}
