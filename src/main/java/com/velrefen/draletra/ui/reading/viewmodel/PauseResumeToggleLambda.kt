/*
 * Maps a pause or resume toggle state to the matching timer label resource and emits it to the
 * dialog as a ToggleButtonState.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import com.twodoor.draletra.R
import com.velrefen.draletra.ui.reading.models.ReadingSessionPauseResumeToggleState
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState

 class PauseResumeToggleLambda(
     val viewModel: ReadingSessionDialogViewModel,
     private val pauseResumeState: ReadingSessionPauseResumeToggleState
){
    suspend
    operator fun invoke() {
        // The when covers both states exhaustively, so any new toggle state must be mapped here.
        val res = when(pauseResumeState){
            ReadingSessionPauseResumeToggleState.PAUSE -> R.string.timer_pause
            ReadingSessionPauseResumeToggleState.RESUME -> R.string.timer_resume
        }
        viewModel.mutableEvents.emit(UiState.ToggleButtonState(res))
    }
}
