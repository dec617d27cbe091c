package com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel

import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportAuthenticationStatus

/**
 * Passes SIGNED_OUT to the data store first and then emits SignedOut, so collectors see SignedOut
 * only after that call returns.
 */
internal suspend fun signOut(viewModel: GoodReadsAuthenticatedViewModel) {
    with(viewModel) {
        dataStoreManager.observeAuthenticationStatus(BooksImportAuthenticationStatus.SIGNED_OUT)
        uiStateEvents.emit(GoodReadsAuthenticatedViewModel.UiState.SignedOut)
    }
}
