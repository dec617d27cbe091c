/*
 * Emits the no-text error when the recognised text is blank; otherwise opens the add-quote dialog
 * pre-filled with that text.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import com.google.mlkit.vision.text.Text
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState

internal class ShowAddQuoteLambda(
    private val recognizedText: Text,
    private val viewModel: ReadingSessionDialogViewModel
) {
    suspend operator fun invoke() {
        val textEntity = recognizedText.text

        // Whitespace-only text, such as a few spaces or newlines, counts as nothing recognised.
        if (textEntity.isBlank()) {
            viewModel.mutableEvents.emit(UiState.Error(R.string.no_text_recognised))
        } else {
            viewModel.mutableEvents.emit(UiState.ShowAddQuoteDialog(recognizedText.text))
        }
    }
}
