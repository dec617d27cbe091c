/*
 * Suspends until a background Parse find query finishes, then returns its results or throws its
 * ParseException; cancelling the coroutine cancels the query.
 */
package sync

import com.parse.FindCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun ParseQuery<ParseObject>.awaitSyncList(): List<ParseObject> =
    suspendCancellableCoroutine { continuation ->
        findInBackground(
            object : FindCallback<ParseObject> {
                override fun done(objects: List<ParseObject?>?, e: ParseException?) {
                    if (e != null) {
                        continuation.resumeWithException(e)
                    } else {
                        // A null list becomes empty, and null entries are dropped.
                        continuation.resume(objects.orEmpty().filterNotNull())
                    }
                }
            },
        )
        continuation.invokeOnCancellation { cancel() }
    }
