/*
 * Suspend-lambda class that emits ShowNextScreen on the view model's mutable event flow and
 * ignores its scope argument.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen

import kotlinx.coroutines.CoroutineScope

class DalmeFenNextScreenLambda(private val viewModel: DalmeFenViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableEvents.emit(DalmeFenViewModel.UiEvent.ShowNextScreen)
    }
}
