/*
 * Bridges a finished DeferredQuote into a CallbackToFutureAdapter completer, so the future
 * resolves with the same outcome.
 */
package app.future

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.CancellationException
import jobs.DeferredQuote

/** Completes [completer] from the outcome of [deferred] once it has finished. */
class CompleterCallback(
    val completer: CallbackToFutureAdapter.Completer<Any?>,
    val deferred: DeferredQuote
) : (Throwable?) -> Unit {
    /**
     * A null throwable means success and takes deferred.completedValue(); a CancellationException
     * cancels the future rather than failing it.
     */
    override fun invoke(e: Throwable?) {
        if (e != null) {
            if (e is CancellationException) {
                completer.setCancelled()
            } else {
                completer.setException(e)
            }
        } else {
            completer.set(deferred.completedValue())
        }
    }
}
