/*
 * Runs a suspending storage call and turns any thrown Exception into a STORAGE failure result.
 */
package com.velrefen.draletra.bookshelf.domain.usecase

import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import java.util.concurrent.CancellationException

internal suspend fun <T> runStorageOperation(
    operation: suspend () -> ShelfResult<T>,
): ShelfResult<T> = try {
    operation()
} catch (exception: CancellationException) {
    // Cancellation is caught first and rethrown, so a cancelled coroutine still stops.
    throw exception
} catch (exception: Exception) {
    ShelfResult.Failure(ShelfFailure.STORAGE)
}
