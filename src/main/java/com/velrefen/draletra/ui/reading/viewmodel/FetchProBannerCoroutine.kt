package com.velrefen.draletra.ui.reading.viewmodel

import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState

private suspend fun ReadingSessionDialogViewModel.fetchProBanner() {
    if (!subscriptionManager.isActive()) {
        // banners must be non-empty, since random() throws on an empty list.
        val banner = getProBannerDetailsUseCase.banners.random()
        // Checked again so no banner is emitted once a subscription is active.
        if (subscriptionManager.isActive()) {
            return
        }
        mutableEvents.emit(UiState.ProBannerDetailsFetched(banner))
    }
}
