/*
 * Rethrows cancellation so that catch-all error handlers do not swallow coroutine cancellation.
 */
package com.velrefen.draletra.book_discovery.presentation.common

import java.util.concurrent.CancellationException

fun rethrowIfCancellation(error: Throwable) {
    if (error is CancellationException) throw error
}
