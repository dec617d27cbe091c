/*
 * Maps a library loading state to wheel state: Ready loads the wheel for the collection, Failed
 * throws, and Loading yields null.
 */
package app.draletra.coroutines

import com.velrefen.draletra.bookshelf.data.repository.TbrWheelRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import com.velrefen.draletra.bookshelf.domain.model.TbrWheelState

internal suspend fun combineWheelState(
    repository: TbrWheelRepositoryImpl,
    collectionId: String,
    libraryState: ShelfLibraryState,
): TbrWheelState? = when (libraryState) {
    is ShelfLibraryState.Ready -> repository.getWheelState(collectionId)
    is ShelfLibraryState.Failed -> error("Library unavailable: ${ShelfFailure.STORAGE}")
    // Null here means the library has not finished loading yet.
    ShelfLibraryState.Loading -> null
}
