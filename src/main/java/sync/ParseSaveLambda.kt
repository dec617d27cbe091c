/*
 * Saves one Parse object in the background and suspends until ResumeCallback resumes the coroutine
 * with the outcome. n picks the callback variant: 5 for zero, 7 for any other value.
 */
package sync

import app.register.ResumeCallback
import com.parse.ParseObject
import com.velrefen.draletra.network.datasource.mutexes
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ParseSaveLambda(n: Int, parseObject: ParseObject) {
	private val parseObject: ParseObject
	private val n: Int

	init {
		this.parseObject = parseObject;
		this.n = n;
	}

	suspend operator fun invoke() {
		if (n == 0) {
            // No cancellation handler is registered, so cancelling the coroutine does not stop a
            // save already started.
            suspendCancellableCoroutine<Any?> { cont ->
				parseObject.saveInBackground(ResumeCallback(cont, 5))
            }
		} else {
			val localMutexes = mutexes
            suspendCancellableCoroutine<Any?> { cont ->
				parseObject.saveInBackground(ResumeCallback(cont, 7))
            }
		}
	}
}
