/*
 * Renders the Instagram bitmap on the view model's dispatcher and emits it as ShareToInstagram for
 * the collector. It then saves the current page position on the IO dispatcher.
 */
package com.velrefen.draletra.ui.infographic.infographicsDetail

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun shareToInstagram(
    currentPage: Int,
    view: View,
    viewModel: InfographicsViewModel,
) {
    val bitmap =
        withContext(viewModel.dispatcher) {
            viewModel.createInstagramBitmap(view)
        }

    viewModel.mutableEvents.emit(
        InfographicsViewModel.ShareEvent.ShareToInstagram(bitmap),
    )
    withContext(Dispatchers.IO) {
        viewModel.updatePagePositionUseCase(currentPage)
    }
}
