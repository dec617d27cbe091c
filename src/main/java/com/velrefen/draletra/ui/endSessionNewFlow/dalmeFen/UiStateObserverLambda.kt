/*
 * Suspend-lambda class that waits for the first non-null book in the view model's state and passes
 * it once to a StateUpdateCollector built with the dialog.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import app.draletra.updates.StateUpdateCollector

class UiStateObserverLambda(private val dialog: DalmeFenDialog) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // take(1) ends collection after one book. For example, state values with null, then book
        // A, then book B deliver only A.
        dialog.viewModel.uiState.map { it.bookModel }.filterNotNull().take(1).collect(StateUpdateCollector(dialog, 10))
    }
}
