/*
 * Emits AlreadyAwarded only when the session cache reports that this session was already awarded;
 * otherwise it emits nothing.
 */
package com.velrefen.draletra.ui.infographic.infographicsDetail

internal suspend fun checkAlreadyAwarded(viewModel: InfographicsViewModel) {
    if (viewModel.sessionCache.isAlreadyAwarded()) {
        viewModel.mutableEvents.emit(InfographicsViewModel.ShareEvent.AlreadyAwarded)
    }
}
