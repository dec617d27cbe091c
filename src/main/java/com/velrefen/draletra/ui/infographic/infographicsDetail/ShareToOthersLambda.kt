/*
 * Builds the share bitmap on the view model's dispatcher and emits ShareToOthers. It then calls
 * awardDiamondsIfNeeded and stores the current page on the IO dispatcher.
 */
package com.velrefen.draletra.ui.infographic.infographicsDetail

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun shareToOthers(
    currentPage: Int,
    view: View,
    viewModel: InfographicsViewModel,
) {
    val bitmap =
        withContext(viewModel.dispatcher) {
            viewModel.createShareBitmap(view)
        }

    viewModel.mutableEvents.emit(
        InfographicsViewModel.ShareEvent.ShareToOthers(bitmap),
    )
    // Unlike the Instagram path, this call runs with no delay and no success check.
    viewModel.awardDiamondsIfNeeded()

    withContext(Dispatchers.IO) {
        viewModel.updatePagePositionUseCase(currentPage)
    }
}
