/*
 * Shows the tutorial when saveReadingSession returns false, calling deleteReadingSession first; a
 * true result emits nothing.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState

suspend fun TutorialCheckHandler(model: ReadingSessionDialogViewModel) {
    val dataStoreManager = model.dataStoreManager
    if (!dataStoreManager.saveReadingSession()) {
        dataStoreManager.deleteReadingSession()
        model.mutableEvents.emit(UiState.ShowTutorial)
    }
}
