/*
 * Applies each CoverListViewModel.UiState to the cover dialog by toggling its loading view,
 * replacing the adapter's items or showing the generic error message.
 */
package com.velrefen.draletra.ui.covers

import com.velrefen.draletra.R
import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector(
    private val fragment: CoverListDialogFragment
) : FlowCollector<CoverListViewModel.UiState> {

    override suspend fun emit(value: CoverListViewModel.UiState) {
        handleState(value)
    }

    private suspend fun handleState(state: CoverListViewModel.UiState) {
        when (state) {
            CoverListViewModel.UiState.Idle -> Unit
            CoverListViewModel.UiState.Loading -> {
                // Clearing on Loading removes old results before a new search, so an Error that
                // follows leaves the grid empty rather than showing stale covers.
                fragment.coverAdapter.clearItems()
                fragment.showLoading()
            }
            is CoverListViewModel.UiState.Content -> {
                fragment.hideLoading()
                fragment.coverAdapter.clearItems()
                // Null covers are skipped, so the grid may show fewer items than the state holds.
                fragment.coverAdapter.addAllItems(state.covers.filterNotNull())
            }
            CoverListViewModel.UiState.Empty -> {
                fragment.hideLoading()
                fragment.coverAdapter.clearItems()
            }
            CoverListViewModel.UiState.Error -> {
                fragment.hideLoading()
                fragment.showMessage(R.string.error_generic)
            }
        }
    }
}
