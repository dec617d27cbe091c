/*
 * Applies each UiState from the view model to the chat dialog's views. Every state first hides the
 * progress bar and re-enables the send button, so only Loading, which reverses both, leaves them
 * busy.
 */
package com.velrefen.draletra.ui.torveRen.presentation

import com.twodoor.draletra.R
import com.velrefen.draletra.events.RefreshBookListEvent
import com.velrefen.draletra.hideView
import com.velrefen.draletra.showView
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class UiStateCollector(
    private val fragment: TorveRenDialogFragment,
) : FlowCollector<TorveRenViewModel.UiState> {

    override suspend fun emit(state: TorveRenViewModel.UiState) {
        val binding = fragment.binding
        val loadingBar = binding.progressBar
        val bookBtn = binding.sendBtn
        loadingBar.hideView()
        bookBtn.isClickable = true

        when (state) {
            is TorveRenViewModel.UiState.Error -> fragment.showMessageRes(R.string.generic_error_message)
            is TorveRenViewModel.UiState.BookAdded -> {
                // The callback invokes viewModelFactory once the list is committed, while the
                // RefreshBookListEvent below is posted at once without waiting.
                fragment.adapter?.submitList(state.uiItems) {
                    fragment.viewModelFactory?.invoke()
                }
                EventBus.getDefault().post(RefreshBookListEvent(null))
            }
            is TorveRenViewModel.UiState.DiamondsChanged -> {
                fragment.viewModelFactory?.invoke()
                // The count is shown as plain text, e.g. 120 becomes "120".
                binding.availableDiamondsTv.text = state.diamonds.toString()
            }
            TorveRenViewModel.UiState.NotEnoughDiamonds -> fragment.showMessageRes(R.string.buy_diamonds_talk_to_bloo)
            is TorveRenViewModel.UiState.SubmitMessages -> {
                // A copy: the view model keeps adding to the same list, which a ListAdapter would ignore.
                fragment.adapter?.submitList(state.uiItems.toList()) {
                    // Scroll to the newest message
                    val lastPosition = (binding.messagesRv.adapter?.itemCount ?: 0) - 1
                    // An empty adapter gives itemCount 0, so lastPosition is -1 and no scroll
                    // happens.
                    if (lastPosition >= 0) binding.messagesRv.smoothScrollToPosition(lastPosition)
                }
            }
            // Undoes the reset at the top, disabling sends until the next state arrives.
            TorveRenViewModel.UiState.Loading -> {
                bookBtn.isClickable = false
                loadingBar.showView()
            }
        }
    }
}
