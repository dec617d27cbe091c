/*
 * Turns each UiState into the dialog's views. The loading bar is hidden first and shown again only
 * for Loading. SharePages builds a fresh adapter and fills the pager, and Error leaves the screen
 * unchanged with the bar hidden.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.share

import androidx.recyclerview.widget.AsyncListDiffer
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.endSessionNewFlow.share.adapter.ShareSessionRVAdapter
import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(
    private val dialogFragment: ShareSessionDialogFragment,
) : FlowCollector<ShareSessionViewModel.UiState> {

    override suspend fun emit(newUiState: ShareSessionViewModel.UiState) {
        dialogFragment.viewBinding.apply {
            loadingBar.hide()
            
            when (newUiState) {
                is ShareSessionViewModel.UiState.SharePages -> {
                    val pages = newUiState.pages
                    val position = newUiState.position
                    sessionShareViewpager.apply {
                        // A new adapter, with a no-op item callback and its own differ, is built
                        // for every SharePages state. Each new list therefore replaces the old one
                        // instead of being diffed against it.
                        val pagesAdapter = ShareSessionRVAdapter { _, _ -> }
                        pagesAdapter.differ = AsyncListDiffer(pagesAdapter, pagesAdapter.diffCallback)
                        adapter = pagesAdapter
                        (adapter as ShareSessionRVAdapter).submitList(pages)
                        // Every page plus one stays attached, so currentPageView can find a view
                        // holder for any page. For example, 5 pages give a limit of 6.
                        offscreenPageLimit = pages.size + 1
                        currentItem = position

                        // The indicator is bound last, after the adapter and current item are set.
                        viewPagerIndicator.setViewPager2(this)
                    }
                }
                is ShareSessionViewModel.UiState.Error -> Unit
                ShareSessionViewModel.UiState.Loading -> {
                    dialogFragment.viewBinding.loadingBar.show()
                }
            }
        }
    }
}
