package com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel

/**
 * Reads the stored last sync time and emits it as LastSyncTime.
 */
internal suspend fun fetchLastSyncTime(viewModel: GoodReadsAuthenticatedViewModel) {
    with(viewModel) {
        // The Goodreads fetch time is stored as text; none stored reads as "".
        val lastSyncTime = (dataStoreManager.loadHarness() as String?).orEmpty()

        uiStateEvents.emit(GoodReadsAuthenticatedViewModel.UiState.LastSyncTime(lastSyncTime))
    }
}
