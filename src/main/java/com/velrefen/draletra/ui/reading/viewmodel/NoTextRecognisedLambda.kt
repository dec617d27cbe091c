/*
 * Emits an error state carrying the no-text-recognised message on the view model's shared event
 * stream.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import com.twodoor.draletra.R
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState

internal class NoTextRecognisedLambda(
    private val viewModel: ReadingSessionDialogViewModel
) {
    suspend fun invoke() {
        viewModel.mutableEvents.emit(UiState.Error(R.string.no_text_recognised))
    }
}
