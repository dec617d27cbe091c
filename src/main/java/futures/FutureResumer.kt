/*
 * Bridges a ListenableFuture into a suspended coroutine: when run, it cancels the continuation if
 * the future was cancelled, otherwise resumes it with the future's value or with the cause of its
 * failure.
 */
package futures

import androidx.concurrent.futures.AbstractResolvableFuture
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.Uninterruptibles
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CancellableContinuationImpl

/**
 * mode only picks the read helper, Uninterruptibles.a for 0 and AbstractResolvableFuture.f for any
 * other value; both branches treat cancellation and failure the same way.
 */
class FutureResumer(val future: ListenableFuture<*>, val continuation: CancellableContinuationImpl<Any?>, val mode: Int) : Runnable {

	override fun run() {
		when (mode) {
			0 -> {
				// Cancellation is checked before the read, so a cancelled future is never read;
				// the continuation gets l(null) instead.
				if (future.isCancelled) {
					continuation.l(null)
				} else {
					try {
						continuation.resumeWith(Result.success(Uninterruptibles.a(future)))
					} catch (e: ExecutionException) {
						// The ExecutionException wrapper is dropped and its cause resumes the
						// continuation; if the cause is null, !! throws NullPointerException out
						// of run.
						val exception = e.cause!!
						continuation.resumeWith(Result.failure(exception))
					}
				}
			}
			else -> {
				if (future.isCancelled) {
					continuation.l(null)
				} else {
					try {
						continuation.resumeWith(Result.success(AbstractResolvableFuture.f(future)))
					} catch (e: ExecutionException) {
						val exception = e.cause!!
						continuation.resumeWith(Result.failure(exception))
					}
				}
			}
		}
	}
}
