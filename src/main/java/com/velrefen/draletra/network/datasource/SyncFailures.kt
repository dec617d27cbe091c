package com.velrefen.draletra.network.datasource

import com.parse.ParseException
import bolts.AggregateException
import kotlinx.coroutines.TimeoutCancellationException
import java.io.IOException

/**
 * True when the error is an IOException, a timeout or a listed Parse code. The same test applies
 * to any cause in its chain and to any inner throwable of an AggregateException.
 */
fun isRetryable(error: Throwable): Boolean {
    return isRetryableRecursive(LinkedHashSet(), error)
}

// Walks causes and aggregated throwables; the seen set guards against cause cycles
private fun isRetryableRecursive(seen: LinkedHashSet<Throwable>, current: Throwable): Boolean {
    // A throwable seen before counts as not retryable, so a cause cycle ends here.
    if (!seen.add(current)) return false

    return when (current) {
        is IOException -> true
        is TimeoutCancellationException -> true
        is AggregateException -> current.innerThrowables.any { inner ->
            isRetryableRecursive(seen, inner)
        }
        else -> {
            val retryableParseError = current is ParseException && when (current.code) {
                1 -> true // ParseException.INTERNAL_SERVER_ERROR of later SDKs; 1.17.3 has no constant for it
                ParseException.CONNECTION_FAILED,
                ParseException.TIMEOUT,
                ParseException.REQUEST_LIMIT_EXCEEDED,
                    -> true

                // OTHER_CAUSE is retryable on its own only when it has no cause. Otherwise the
                // cause decides.
                ParseException.OTHER_CAUSE -> current.cause == null
                else -> false
            }
            // A Parse code that is not retryable still falls through to its cause.
            retryableParseError || current.cause?.let { cause -> isRetryableRecursive(seen, cause) } == true
        }
    }
}

/** A failure that stops the whole upload: the account changed or its session is no longer valid. */
internal fun isFatalSyncFailure(error: Throwable): Boolean =
    error is IllegalStateException || (error is ParseException && error.code == ParseException.INVALID_SESSION_TOKEN)
