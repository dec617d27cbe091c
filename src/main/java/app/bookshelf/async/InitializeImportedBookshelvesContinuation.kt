/*
 * Holds the locals of InitializeImportedBookshelvesUseCase.invoke across suspension points, so the
 * use case can resume its loop over import requests. On each resume, invokeSuspend stores the
 * result and calls invoke again with this object. invoke then reads label to pick where to
 * continue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.usecase.InitializeImportedBookshelvesUseCase
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// Suspended state of InitializeImportedBookshelvesUseCase.invoke; ContinuationImpl is internal to the standard library.
internal class InitializeImportedBookshelvesContinuation(
    val initializeImportedBookshelvesUseCase: InitializeImportedBookshelvesUseCase,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null
    var bookIds: Set<*>? = null
    var layoutConstraints: ShelfLayoutConstraints? = null
    var items: Collection<*>? = null
    var requests: Iterator<*>? = null
    var index = 0
    var bookshelfId: Ref.ObjectRef<String?>? = null
    var collection: Ref.ObjectRef<ShelfCollectionKey?>? = null
    var collectionKey: ShelfCollectionKey? = null
    var results: Collection<*>? = null
    /**
     * These counters live here rather than in locals so that a resume keeps their running totals
     * instead of restarting them at zero.
     */
    var processed = 0
    var imported = 0
    var skipped = 0
    var failed = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the continuation as resumed so the use case restarts from its saved state.
        label = label or Int.MIN_VALUE
        return initializeImportedBookshelvesUseCase.invoke(null, this)
    }
}
