/*
 * Fetches one page of up to 300 Parse objects from the network, excluding those with ignoreBook
 * true and sorted by ascending createdAt. It resumes with the list, or with an empty list when
 * Parse returns null, or throws the query error.
 */
package sync

import com.parse.ParseObject
import com.parse.ParseQuery
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ParseBookPageQuery(
    private val modelClass: Class<*>,
    private val skip: Int,
    private val since: Long
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Any? = suspendCancellableCoroutine { cont ->
        val query = ParseQuery.getQuery(modelClass as Class<ParseObject>).apply {
            fromNetwork()
            limit = 300
            setSkip(this@ParseBookPageQuery.skip)
            whereNotEqualTo("ignoreBook", true)
            // A since of 0 fetches every page regardless of update time; otherwise only objects
            // updated after that millisecond timestamp are returned.
            if (since != 0L) whereGreaterThan("updatedAt", Date(since))
            addAscendingOrder("createdAt")
        }
        query.findInBackground { list, err ->
            if (err != null) cont.resumeWithException(err)
            else cont.resume(list ?: emptyList())
        }
    }
}
