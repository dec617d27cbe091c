/*
 * Turns a failure in a bookshelf state flow into an emitted storage-failure state, but rethrows
 * cancellation so the collecting coroutine still stops.
 */
package app.bookshelf.async

import com.velrefen.draletra.bookshelf.domain.model.BookshelfState
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

internal class BookshelfErrorHandlerLambda { suspend operator fun invoke(collectionKey: FlowCollector<BookshelfState>, cause: Throwable) = when (cause) { is CancellationException -> throw cause else -> collectionKey.emit(BookshelfState.Failed(ShelfFailure.STORAGE)) } }
