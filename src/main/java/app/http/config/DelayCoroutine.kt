/*
 * Suspends the calling coroutine for the given milliseconds through kotlinx.coroutines delay,
 * without blocking the thread.
 */
package app.http.config

private suspend fun delay(duration: Long) {
    kotlinx.coroutines.delay(duration)
}
