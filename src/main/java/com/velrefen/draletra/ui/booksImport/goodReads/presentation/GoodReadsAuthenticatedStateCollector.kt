/*
 * Turns each state from the authenticated Goodreads view model into changes on the fragment's
 * views, popups and dialogs. Each emit first ends the sync loading display, except for
 * last-sync-time updates, and then branches on the state type. Success, authorization errors and
 * sign-out open another dialog through the parent fragment manager and then dismiss this one.
 * Errors and up-to-date results show timed popups, and the up-to-date case also asks the view
 * model for the last sync time again.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.presentation

import android.animation.ObjectAnimator
import com.twodoor.draletra.R
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsAuthenticatedViewModel.UiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// View tag under which the running sync animator is kept on the status view
private const val SYNC_ANIMATION_TAG = 155552222

class GoodReadsAuthenticatedStateCollector(
    val fragment: GoodReadsAuthenticatedDialogFragment,
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) = handleState(state = value)

    private suspend fun handleState(state: UiState) {
        // The reset runs before the branch, so the button is clickable again and not loading
        // before any popup or dialog change.
        collapseSyncOnState(state = state)

        when (state) {
            is UiState.Success -> {
                // The books go to the fragment's shared view model before the next dialog opens
                // and this one is dismissed, so they are already set when the new dialog starts.
                fragment.sharedViewModel.setSelectedBooks(state.books)
                showDialog(
                    fm = fragment.parentFragmentManager,
                    dialogFragment =
                        ImportedBooksDialogFragment.newInstance(
                            message = fragment.arguments?.getString("goodreads_import_result_key"),
                            fromGoodreads = true,
                        ),
                )
                // Dismissal comes after showDialog, so the parent fragment manager is still used
                // while this fragment is attached.
                fragment.dismissDialog()
            }

            is UiState.Error -> {
                fragment.createPopup()
                    .show(
                        duration = 2000L,
                        title = fragment.getString(R.string.generic_error_title),
                        resourceId = R.drawable.custom_popup_x_ic,
                        colorId = R.color.true_red,
                        message = state.message,
                    )
            }

            is UiState.LastSyncTime -> {
                fragment.binding.syncStatus.text =
                    fragment.getString(R.string.goodreads_last_sync, state.lastSync)
            }

            UiState.NoBooksToSync -> {
                fragment.createPopup()
                    .show(
                        duration = 3000L,
                        title = fragment.getString(R.string.goodreads_up_to_date_header),
                        resourceId = R.drawable.custom_popup_check_ic,
                        colorId = R.color.percentageGreen,
                        message = fragment.getString(R.string.goodreads_up_to_date_body),
                    )
                // A LastSyncTime state produced by this request would only change the status text,
                // because collapseSyncOnState returns early for it.
                fragment.viewModel.fetchLastSyncTime()
            }

            is UiState.AuthorizationError -> {
                fragment.createPopup()
                    .show(
                        duration = 2000L,
                        title = fragment.getString(R.string.generic_error_title),
                        resourceId = R.drawable.custom_popup_x_ic,
                        colorId = R.color.true_red,
                        message = state.message,
                    )
                // This suspends the collector for as long as the 2000 ms popup is shown, so the
                // error stays visible before the sign-in dialog replaces this one. No later state
                // is handled until the delay ends.
                delay(timeMillis = 2000)
                showDialog(
                    fm = fragment.parentFragmentManager,
                    dialogFragment =
                        GoodReadsImportDialog.newInstance(
                            message = fragment.arguments?.getString("goodreads_import_result_key"),
                        ),
                )
                fragment.dismissDialog()
            }

            UiState.SignedOut -> {
                showDialog(
                    fm = fragment.parentFragmentManager,
                    dialogFragment =
                        GoodReadsImportDialog.newInstance(
                            message = fragment.arguments?.getString("goodreads_import_result_key"),
                        ),
                )
                fragment.dismissDialog()
            }
        }
    }

    private fun collapseSyncOnState(state: UiState) {
        // Skipping LastSyncTime keeps a status-text update that arrives during a sync from ending
        // the loading display.
        if (state is UiState.LastSyncTime) return
        val binding = fragment.binding
        binding.syncButton.isClickable = true
        binding.syncButton.hideLoading()
        binding.syncStatus.alpha = 1f
        (binding.syncStatus.getTag(SYNC_ANIMATION_TAG) as? ObjectAnimator)?.cancel()
        // The animator stored under SYNC_ANIMATION_TAG, if there is one, is cancelled. The tag is
        // then cleared, so a later reset finds nothing to cancel.
        binding.syncStatus.setTag(SYNC_ANIMATION_TAG, null)
    }
}
