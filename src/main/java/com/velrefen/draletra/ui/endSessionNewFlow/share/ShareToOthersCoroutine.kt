package com.velrefen.draletra.ui.endSessionNewFlow.share

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareToOthersCoroutine(
    private val pageIndex: Int,
    private val shareView: View,
    private val viewModel: ShareSessionViewModel,
) {

    /**
     * Same order as the Instagram share but in Share mode: render the bitmap on the IO dispatcher,
     * emit ShareToOthers, then store pageIndex as the default page.
     */
    suspend operator fun invoke() {
        val bitmap = withContext(Dispatchers.IO) {
            viewModel.shareSolnoRenAction(ShareSessionViewModel.ShareSolnoRenMode.Share, shareView)
        }
        viewModel._events.emit(ShareSessionViewModel.ShareEvent.ShareToOthers(bitmap))
        withContext(Dispatchers.IO) {
            viewModel.updateSolnoRenDefaultPageUseCase(pageIndex)
        }
    }
}
