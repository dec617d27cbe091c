/*
 * Emits AlreadyAwarded on the view model's events only when the session cache says an award was
 * already given.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.share

class AlreadyAwardedCollector(
    private val viewModel: ShareSessionViewModel,
) {

    suspend operator fun invoke() {
        if (viewModel.sessionCacheRepository.isAlreadyAwarded()) {
            viewModel._events.emit(ShareSessionViewModel.ShareEvent.AlreadyAwarded)
        }
    }
}
