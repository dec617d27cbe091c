package com.velrefen.draletra.book_discovery.domain.usecase

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryActionResult
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryError
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryErrorKind
import java.util.concurrent.CancellationException

// Runs an action, letting cancellation through and turning any other failure into a storage error.
suspend fun runAction(
    block: suspend () -> DiscoveryActionResult
): DiscoveryActionResult =
    try {
        block()
    } catch (cause: CancellationException) {
        // Rethrown so coroutine cancellation is not reported as a storage error.
        throw cause
    } catch (e: Exception) {
        // Exception details are dropped; callers see only the STORAGE kind.
        DiscoveryActionResult.Failed(DiscoveryError(DiscoveryErrorKind.STORAGE, null, null))
    }
