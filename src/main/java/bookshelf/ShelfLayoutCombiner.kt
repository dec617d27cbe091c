/*
 * Defines a suspend function object that combines shelf state, decoration catalog, edit session
 * and the selected shelf and slot indices into one ShelfLayoutInput, adding constraints built from
 * a fixed 400.0.
 */
package bookshelf

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.model.BookshelfState
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession

// Bundles the latest shelf state, decorations and edit session into one layout input
class ShelfLayoutCombiner :
	suspend (BookshelfState, ShelfDecorationCatalog, ShelfEditSession, Int, Int) -> ShelfLayoutInput {
	/**
	 * Arguments pass through unchanged and unchecked, and each call creates new constraints.
	 */
	override suspend fun invoke(
		state: BookshelfState,
		catalog: ShelfDecorationCatalog,
		session: ShelfEditSession,
		shelfIndex: Int,
		slotIndex: Int
	): ShelfLayoutInput =
		ShelfLayoutInput(state, catalog, session, shelfIndex, slotIndex, ShelfLayoutConstraints(400.0))
}
