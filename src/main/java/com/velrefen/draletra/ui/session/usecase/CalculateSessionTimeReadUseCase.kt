package com.velrefen.draletra.ui.session.usecase

import com.velrefen.draletra.ui.session.AddSessionUseCaseParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Holds only the injected dispatcher, which readingSessionsModule sets to Dispatchers.IO.
 */
class CalculateSessionTimeReadUseCase(
    val dispatcher: CoroutineDispatcher
) {
    /** The time between start and finish in millis; a finish before the start counts as 0. */
    suspend operator fun invoke(params: AddSessionUseCaseParams): Long = withContext(dispatcher) {
        (params.finishTime - params.startTime).coerceAtLeast(0L)
    }
}
