package com.velrefen.draletra.ui.session.usecase

import kotlinx.coroutines.CoroutineDispatcher

class CalculateSessionPageRangeUseCase(
    val dispatcher: CoroutineDispatcher
) {
    /**
     * Valid carries end minus start; each Invalid case reports one failed check, with the limit
     * where one applies.
     */
    sealed interface Outcome {
        data class Valid(val pagesDelta: Int) : Outcome

        sealed interface Invalid : Outcome {
            data object MissingValues : Invalid
            data class StartOutOfRange(val max: Int) : Invalid
            data class EndOutOfRange(val max: Int) : Invalid
            data object EndNotAfterStart : Invalid
        }
    }

}
