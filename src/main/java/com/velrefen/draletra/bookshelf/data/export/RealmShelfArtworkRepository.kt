/*
 * Resolves shelf artwork URLs. Plain URLs come back unchanged as references, "decoration:<id>"
 * maps to a drawable resource URI, and "library-<id>" loads the book from Realm on the given
 * dispatcher and lets LibraryBookCoverResolver pick its cover.
 */
package com.velrefen.draletra.bookshelf.data.export

import android.content.Context
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkSource
import com.velrefen.draletra.bookshelf.rendering.ShelfAssetResources
import com.velrefen.draletra.models.book.BookModel
import io.realm.Realm
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RealmShelfArtworkRepository(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
) : ShelfArtworkRepository {
    private val coverResolver = LibraryBookCoverResolver(context)

    override suspend fun fetchArtwork(url: String): ShelfArtworkSource? {
        // Ordinary URLs need no dispatcher switch and no database access.
        if (!url.startsWith("library-") && !url.startsWith("decoration:")) {
            return ShelfArtworkSource.Reference(url)
        }
        return withContext(dispatcher) {
            when {
                url.startsWith("decoration:") -> url.decorationArtwork()
                else -> url.libraryArtwork()
            }
        }
    }

    private fun String.decorationArtwork(): ShelfArtworkSource? {
        // A blank id, an unknown id or a zero resource yields null.
        val id = substringAfter("decoration:").takeIf(String::isNotBlank) ?: return null
        val resourceId = ShelfAssetResources.decorationDrawable(id)?.takeIf { it != 0 }
        return resourceId?.let { ShelfArtworkSource.Reference(ShelfAssetResources.resourceUri(context, it)) }
    }

    private fun String.libraryArtwork(): ShelfArtworkSource? {
        val encodedId = substringAfter("library-")
        // For example, "library-42#3" gives bookId "42", and a blank id yields null.
        val bookId = encodedId.substringBefore('#')
            .takeIf(String::isNotBlank)
            ?: return null
        // The instance is closed by use, so the book is detached with copyFromRealm before it
        // leaves the block. A missing book yields null.
        val book = Realm.getDefaultInstance().use { realm ->
            realm.where(BookModel::class.java).equalTo("localId", bookId).findFirst()?.let { realm.copyFromRealm(it) }
        } ?: return null
        // A bookmark's artwork ("library-<id>#<index>") stands in OtherRealmShelfArtworkRepository.kt.
        return if (encodedId.contains('#')) {
            // An id containing '#' resolves to nothing here, even when the book exists.
            null
        } else {
            book.let(coverResolver::resolve)
        }
    }
}
