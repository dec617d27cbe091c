/*
 * Looks up Parse objects whose localId equals the given value, always from the network.
 * findMatches resumes with the whole result list, which may be null. run resumes with only the
 * first match, or null when there is none.
 */
package sync

import com.parse.ParseObject
import com.parse.ParseQuery
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ParseLocalIdQuery(
    private val modelClass: Class<*>,
    private val localId: String
) {
    // Same lookup without cancelling the Parse query when the coroutine is cancelled.
    @Suppress("UNCHECKED_CAST")
    suspend fun findMatches(): Any? = suspendCancellableCoroutine { cont ->
        val query = ParseQuery.getQuery(modelClass as Class<ParseObject>).apply {
            fromNetwork()
            whereEqualTo("localId", localId)
        }
        // A Parse error resumes the caller by throwing that exception; otherwise the list is
        // passed through as it is.
        query.findInBackground { list, err ->
            if (err != null) cont.resumeWithException(err)
            else cont.resume(list)
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Any? = suspendCancellableCoroutine { cont ->
        val query = ParseQuery.getQuery(modelClass as Class<ParseObject>).apply {
            fromNetwork()
            whereEqualTo("localId", localId)
        }
        query.findInBackground { list, err ->
            if (err != null) cont.resumeWithException(err)
            else cont.resume(list?.firstOrNull())
        }
        // If the coroutine is already cancelled when this handler is registered, the handler runs
        // at once and still cancels the query.
        cont.invokeOnCancellation { query.cancel() }
    }
}
