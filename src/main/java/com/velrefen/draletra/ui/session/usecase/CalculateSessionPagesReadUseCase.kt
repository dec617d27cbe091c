/*
 * Counts the pages read for a session by running the page-range validation on the injected
 * dispatcher.
 */
package com.velrefen.draletra.ui.session.usecase

import com.velrefen.draletra.ui.session.AddSessionUseCaseParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CalculateSessionPagesReadUseCase(
    val dispatcher: CoroutineDispatcher
) {
    /** End page minus start page when the range is valid, otherwise 0. */
    suspend operator fun invoke(params: AddSessionUseCaseParams): Int = withContext(dispatcher) {
        // isPercentageMode becomes the fixed-limit switch, and any Invalid outcome yields 0; for
        // example, start 40 and end 10 give 0.
        val outcome = ValidatePageRangeCoroutine(params.startPage, params.endPage, params.isPercentageMode, params.book).validate()
        (outcome as? CalculateSessionPageRangeUseCase.Outcome.Valid)?.pagesDelta ?: 0
    }
}
