@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.model.SavedBookshelf
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.usecase.InitializeBookshelfUseCase
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspended state of InitializeBookshelfUseCase.initialize; ContinuationImpl is internal to the standard library.
internal class InitializeBookshelfContinuation(val initializeBookshelfUseCase: InitializeBookshelfUseCase, completion: ContinuationImpl) : ContinuationImpl(completion) {
    /**
     * label holds the resume point. Setting the Int.MIN_VALUE bit marks a resume.
     */
    var label = 0
	var result: Any? = null
    /**
     * These are locals that must outlive a suspension so initialize can continue after resuming.
     */
    var bookIds: Set<*>? = null; var removedIds: Set<*>? = null; var layoutConstraints: ShelfLayoutConstraints? = null
        var collectionKey: ShelfCollectionKey? = null
        var bookshelf: SavedBookshelf? = null
        var pendingValue: Any? = null
	public override fun invokeSuspend(result: Result<Any?>): Any? {
		this.result = result
		// Marks the continuation as resumed so the use case restarts from its saved state.
		label = label or Int.MIN_VALUE
		// The arguments are passed as null, so every value needed after resuming must be held in
		// the fields above.
		return initializeBookshelfUseCase.initialize(null, null, null, null, this)
	}
}
