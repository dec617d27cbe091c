package com.velrefen.draletra.ui.reading.viewmodel

// Left out of the build (README): ReadingSessionEndLambda's step that saves the user's year wrap-up, written
// against another version's view model member (fetchAndSaveUserYearWrapUp) found nowhere in the tree.

import kotlinx.coroutines.withContext

internal class OtherReadingSessionEndLambda(private val viewModel: ReadingSessionDialogViewModel) {
    suspend operator fun invoke() {
            withContext(viewModel.backgroundDispatcher) {
                with(viewModel) { fetchAndSaveUserYearWrapUp() }
            }
    }
}
