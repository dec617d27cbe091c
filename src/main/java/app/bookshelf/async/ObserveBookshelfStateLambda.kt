/*
 * Maps one combination of saved bookshelf, library state, preferences and entitlement to a single
 * BookshelfState for the collection given at construction.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.BookshelfState
import com.velrefen.draletra.bookshelf.domain.model.SavedBookshelf
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfEntitlement
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import com.velrefen.draletra.bookshelf.domain.model.ShelfPreferences
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAccessPolicyFactory
import com.velrefen.draletra.bookshelf.domain.usecase.ObserveBookshelfUseCase

internal class ObserveBookshelfStateLambda(private val collectionKey: ShelfCollectionKey, private val observeBookshelfUseCase: ObserveBookshelfUseCase) {

    /**
     * Loading and Failed library states pass straight through, and only Ready checks content. A
     * Ready library without the collection yields COLLECTION_REMOVED, whatever the saved bookshelf
     * holds. If the library has the collection but the saved arrangement points elsewhere, the
     * result is CONFLICT. When both match, the result is Ready, with access derived from the
     * entitlement.
     */
    suspend operator fun invoke(saved: SavedBookshelf, library: ShelfLibraryState, preferences: ShelfPreferences, entitlement: ShelfEntitlement): BookshelfState = when (library) {
        ShelfLibraryState.Loading -> BookshelfState.Loading
        is ShelfLibraryState.Failed -> BookshelfState.Failed(ShelfFailure.STORAGE)
        is ShelfLibraryState.Ready -> library.snapshot.takeIf { items -> items.hasCollection(collectionKey) }?.let { items -> saved.takeIf { _ -> saved.arrangement.collection == collectionKey }?.let { item -> BookshelfState.Ready(saved = saved, library = items, preferences = preferences, access = ShelfAccessPolicyFactory.forEntitlement(entitlement)) } ?: BookshelfState.Failed(ShelfFailure.CONFLICT) } ?: BookshelfState.Failed(ShelfFailure.COLLECTION_REMOVED)
    }
}
