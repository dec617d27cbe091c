/*
 * Pauses the reading timer and, when the session's book is available, asks the UI to show the
 * end-session dialog for it.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import com.velrefen.draletra.events.PauseTimerEvent
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState
import org.greenrobot.eventbus.EventBus

internal class PauseTimerLambda(
    private val viewModel: ReadingSessionDialogViewModel
) {
    suspend fun invoke() {
        // The event is posted before the book check, so the timer pauses even when no dialog
        // follows.
        EventBus.getDefault().post(PauseTimerEvent(false))
        // The book is unset until the session has loaded it.
        val book = runCatching { viewModel.book }.getOrNull()
        if (book != null){
            viewModel.mutableEvents.emit(UiState.ShowEndSessionDialog(bookModel = book))
        }
    }
}
