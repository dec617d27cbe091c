/*
 * Serves as a catch handler that cancels the given coroutine scope, ignoring the collector and the
 * throwable.
 */
package app.sessions

import com.velrefen.draletra.models.book.BookModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class CancelScopeOnError(
    private val scope: CoroutineScope,
) : suspend (FlowCollector<BookModel>, Throwable) -> Unit {
    override suspend fun invoke(p1: FlowCollector<BookModel>, p2: Throwable) {
        // Nothing is emitted or rethrown, so the flow ends quietly.
        scope.cancel()
    }
}
