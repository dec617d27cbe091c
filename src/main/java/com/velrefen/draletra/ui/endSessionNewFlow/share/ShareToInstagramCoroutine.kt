/*
 * Renders the share view to a bitmap in Instagram mode on the IO dispatcher and emits it as a
 * ShareToInstagram event. Only after that does it store pageIndex as the default page.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.share

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareToInstagramCoroutine(
    private val pageIndex: Int,
    private val shareView: View,
    private val viewModel: ShareSessionViewModel,
) {

    suspend operator fun invoke() {
        val bitmap = withContext(Dispatchers.IO) {
            viewModel.shareSolnoRenAction(ShareSessionViewModel.ShareSolnoRenMode.Instagram, shareView)
        }
        viewModel._events.emit(ShareSessionViewModel.ShareEvent.ShareToInstagram(bitmap))
        withContext(Dispatchers.IO) {
            viewModel.updateSolnoRenDefaultPageUseCase(pageIndex)
        }
    }
}
