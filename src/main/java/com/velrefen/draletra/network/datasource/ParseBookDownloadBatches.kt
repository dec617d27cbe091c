/*
 * Loads Parse objects of one class whose bookId is in a list, paging by objectId and keeping only
 * those the signed-in user may read. Each page gets up to three attempts, each with a 45-second
 * timeout and a doubling delay between attempts. Before every attempt, after each page and once at
 * the end, the current Parse user must still be the given account, so signing out or switching
 * accounts aborts the load with an IllegalStateException. runInChunks splits a list into chunks of
 * 100 and passes four chunks at a time to a block, then throws the first exception that block
 * returns.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withTimeout

suspend fun <T : ParseObject> queryObjectsByBookIds(
    clazz: Class<T>,
    bookIds: List<String>,
    accountId: String,
): List<T> {
    // An empty id list needs no query.
    if (bookIds.isEmpty()) return emptyList()
    val objects = ArrayList<T>()
    var afterObjectId: String? = null
    // Pages through the results ordered by objectId; each page is retried on retryable failures.
    do {
        var page: List<T>? = null
        for (attempt in 0 until PARSE_FIND_MAX_ATTEMPTS) {
            requireCurrentUser(accountId)
            try {
                val query = ParseQuery.getQuery(clazz).apply {
                    fromNetwork()
                    whereContainedIn(BOOK_ID_EXTRA, bookIds)
                    setLimit(PARSE_FIND_LIMIT)
                    orderByAscending("objectId")
                    afterObjectId?.let { whereGreaterThan("objectId", it) }
                }
                page = withTimeout(PARSE_FIND_TIMEOUT_MILLIS) {
                    runInterruptible(Dispatchers.IO) {
                        // Parse wraps the interrupt in a RuntimeException; unwrapped, the timeout
                        // comes out as itself and is retried.
                        try { query.find() } catch (e: RuntimeException) { throw e.cause as? InterruptedException ?: e }
                    }
                }
                break
            } catch (error: Exception) {
                // Rethrows the caller's cancellation instead of retrying it.
                currentCoroutineContext().ensureActive()
                // The third attempt, or an error isRetryable rejects, rethrows; otherwise attempt
                // 0 waits 500 ms and attempt 1 waits 1000 ms.
                if (attempt == PARSE_FIND_MAX_ATTEMPTS - 1 || !isRetryable(error)) throw error
                delay(PARSE_RETRY_BASE_DELAY_MILLIS shl attempt)
            }
        }
        val loaded = requireNotNull(page)
        val user = requireCurrentUser(accountId)
        objects += loaded.filter {
            // Objects without an ACL are dropped.
            it.getACL()?.getReadAccess(user) == true
        }
        // Only a full page of 300 can have more after it; its last objectId becomes the next lower
        // bound.
        afterObjectId = loaded.takeIf { it.size == PARSE_FIND_LIMIT }
            ?.last()
            ?.objectId
    } while (afterObjectId != null)
    requireCurrentUser(accountId)
    return objects
}

fun requireCurrentUser(accountId: String): ParseUser {
    val user = ParseUser.getCurrentUser()
        ?: throw IllegalStateException("A signed-in user is required for download")
    check(user.objectId == accountId) { "Download account changed" }
    return user
}

// Splits the items into chunks and hands them to the block a few at a time, rethrowing the first failure.
suspend fun <T> ArrayList<T>.runInChunks(
    block: suspend (List<List<T>>) -> List<Exception>,
) {
    for (batches in chunked(PARALLEL_CHUNK_SIZE).chunked(MAX_CONCURRENT_PARSE_BATCHES)) {
        // supervisorScope keeps one failing child from cancelling the other batches in the group.
        supervisorScope { block(batches) }.firstOrNull()?.let { throw it }
    }
}

private const val PARALLEL_CHUNK_SIZE = 100
private const val MAX_CONCURRENT_PARSE_BATCHES = 4
private const val PARSE_FIND_LIMIT = 300
private const val PARSE_FIND_MAX_ATTEMPTS = 3
private const val PARSE_FIND_TIMEOUT_MILLIS = 45_000L
private const val PARSE_RETRY_BASE_DELAY_MILLIS = 500L
const val BOOK_ID_EXTRA = "bookId"
