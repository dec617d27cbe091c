package com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel

/**
 * Reads the stored last sync time and emits it as LastSyncTime.
 */
internal suspend fun fetchLastSyncTime(viewModel: GoodReadsAuthenticatedViewModel) {
    with(viewModel) {
        val lastSyncTime = dataStoreManager.getLastSyncTime()

        uiStateEvents.emit(GoodReadsAuthenticatedViewModel.UiState.LastSyncTime(lastSyncTime))
    }
}
