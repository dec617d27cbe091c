/*
 * Reads the stored collection key for a collection id from preferences under collection:<id> and
 * parses it. When nothing is stored, it falls back to AllBooks.
 */
package beldeza

import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.data.widget.BeldeZaRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey

internal fun kotlinx.coroutines.CoroutineScope.ShelfCollectionLoader(
    repository: BeldeZaRepositoryImpl,
    collectionId: Int,
): ShelfCollectionKey {
    val key = "collection:$collectionId"
    val raw = repository.preferences.getString(key, null)
        ?: return ShelfCollectionKey.AllBooks
    return ShelfEntityMapper.parseCollectionKey(raw)
}
