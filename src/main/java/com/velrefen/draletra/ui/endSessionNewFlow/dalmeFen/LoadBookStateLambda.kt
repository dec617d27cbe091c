/*
 * Suspend-lambda class that looks up a book by local id and checks whether a daily goal exists. It
 * writes both into the view model's UI state.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class LoadBookStateLambda(private val viewModel: DalmeFenViewModel, private val bookId: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val book = viewModel.bookRepository.findBookByLocalId(bookId)
        val dailyGoalExists = viewModel.goalRepository.getDailyGoal() != null
        // The update ignores the previous state and replaces it outright with a new one.
        viewModel.mutableUiState.update { DalmeFenViewModel.UiState(book, dailyGoalExists) }
    }
}
