/*
 * Renders each view-model state on the dialog: Error shows a message and dismisses, and Fetched
 * builds a new pager adapter, submits the pages, moves to the default page and binds the page
 * indicator.
 */
package com.velrefen.draletra.ui.infographic.infographicsDetail

import androidx.recyclerview.widget.AsyncListDiffer
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsViewModel.InfographicsState
import com.velrefen.draletra.ui.infographic.infographicsDetail.adapter.SharableInfographicsPagesRVAdapter
import kotlinx.coroutines.flow.FlowCollector

class InfographicsStateCollector(private val fragment: InfographicsDialogFragment) :
    FlowCollector<InfographicsViewModel.InfographicsState> {

 override suspend fun emit(value: InfographicsState) {
  when (value) {

      // No view change is made while loading.
      InfographicsState.Loading -> {
          }

      InfographicsState.Error -> {
           fragment.showMessage(R.string.error_loading_book)
           fragment.dismiss()
          }

      is InfographicsState.Fetched -> {
          val pages = value.pages  // Get the fetched pages
          val defaultPosition = value.defaultPosition  // Get the default position

          // Show pages in view pager

          val adapter = SharableInfographicsPagesRVAdapter(null)
          adapter.differ = AsyncListDiffer(adapter, adapter.diffCallback)

          fragment.binding.shareViewpager.setAdapter(adapter)
          adapter.submitList(pages)

          // The pager is moved only after the adapter is attached and the list submitted;
          // ViewPager2 clamps the index to the adapter's item count and ignores it when that count
          // is zero.
          fragment.binding.shareViewpager.setCurrentItem(defaultPosition)

          // Bound last, after the pager has its adapter.
          fragment.binding.viewPagerIndicator.setViewPager2(fragment.binding.shareViewpager)
          }
           }

 }


}
