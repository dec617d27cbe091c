/*
 * Accepts a collection key only if the current library snapshot still has that collection and
 * reports COLLECTION_REMOVED otherwise. A valid key is passed to the preferences repository before
 * success is returned.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.usecase.SelectShelfCollectionUseCase

suspend fun SelectShelfCollectionUseCase.selectShelfCollectionSuspend(
    key: ShelfCollectionKey,
): ShelfResult<Unit> {
    val snapshot = libraryRepository.loadLibrary()
    if (!snapshot.hasCollection(key)) return ShelfResult.Failure(ShelfFailure.COLLECTION_REMOVED)

    preferencesRepository.loadCollectionKey(key)

    return ShelfResult.Success(Unit)
}
