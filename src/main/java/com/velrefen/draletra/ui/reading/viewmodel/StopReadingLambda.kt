package com.velrefen.draletra.ui.reading.viewmodel

import android.content.Intent
import com.velrefen.draletra.receivers.StopReadingReceiver
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState

class StopReadingLambda(
    val viewModel: ReadingSessionDialogViewModel
){
    suspend
    operator fun invoke() {
        // A null job is skipped by the safe call. The countdown job is cancelled, then its alarm,
        // and the reset event is emitted last.
        viewModel.job?.cancel()
        // 145 is the request code of the stop-reading alarm
        viewModel.alarmHelper.cancelAlarm(
            145, Intent(
                viewModel.application,
                StopReadingReceiver::class.java
            )
        )
        viewModel.dataStoreManager.observeBooks()
        viewModel.mutableEvents.emit(UiState.ResetCountdownTimer)
    }
}
