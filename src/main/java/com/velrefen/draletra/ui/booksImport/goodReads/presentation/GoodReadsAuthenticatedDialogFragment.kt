/*
 * Full-screen dialog for a signed-in Goodreads account: it shows the last sync time, syncs the
 * shelves on tap and offers sign-out. On creation it asks the view model for the last sync time
 * and collects its UI state while the view lives. LastSyncTime states fill the label. Every other
 * state stops the button's loading and is routed by handleSyncState. Sync, sync-time and sign-out
 * work runs in the view model's scope on its dispatcher. The result key given to newInstance is
 * passed on to whichever dialog follows.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogGoodreadsAuthenticatedBinding
import com.velrefen.draletra.onClick
import com.velrefen.draletra.applyInsets
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.fetchGoodReadsBooks
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.fetchLastSyncTime
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.signOut
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.SharedViewModel
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsAuthenticatedViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class GoodReadsAuthenticatedDialogFragment : BaseBindingDialogFragment<DialogGoodreadsAuthenticatedBinding>(DialogStyle.FULLSCREEN) {
    internal val viewModel by viewModel<GoodReadsAuthenticatedViewModel>()
    /**
     * Scoped to the activity, so the books set here on success are still there after this dialog
     * is dismissed and the imported-books dialog opens.
     */
    private val sharedViewModel by activityViewModel<SharedViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateBinding(inflater, container, DialogGoodreadsAuthenticatedBinding::inflate)

    companion object {
        private const val ARG_FIRST_LOGIN = "FIRST_LOGIN"
        // This is the same key string GoodReadsImportDialog.newInstance writes, so both dialogs
        // keep the result key under one name.
        private const val ARG_RESULT_KEY = "goodreads_import_result_key"

        // By default the dialog does not start a sync on its own and its result key is null. The
        // key is only read back and handed on.
        fun newInstance(
            isFirstLogin: Boolean = false,
            resultKey: String? = null
        ) = GoodReadsAuthenticatedDialogFragment().apply {
            arguments = bundleOf(
                ARG_FIRST_LOGIN to isFirstLogin,
                ARG_RESULT_KEY to resultKey
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.viewModelScope.launch(viewModel.dispatcher) {
            fetchLastSyncTime(viewModel)
        }
        // Collection is tied to the view's lifecycle, so binding is touched only while the view
        // exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                if (state !is GoodReadsAuthenticatedViewModel.UiState.LastSyncTime) {
                    // Every other state ends the sync: the button takes taps again.
                    binding.syncBtn.stopLoading()
                    handleSyncState(state)
                    return@collect
                }
                binding.rvLastSyncTime.text = state.lastSync
                // The sync time row is shown again on each sync time emitted.
                binding.rvLastSyncTime.visibility = View.VISIBLE
            }
        }
        requireContext().applyInsets(binding.root)
        with(binding) {
            syncBtn.text = getString(R.string.sync_books)
            syncBtn.setOnButtonClickListener {
                onSyncClicked()
            }

            closeView.onClick {
                this@GoodReadsAuthenticatedDialogFragment.dismiss()
            }

            // Missing arguments count as false. On first login the sync starts by clicking the
            // button, so it takes the same path as a tap. The listener set just above must already
            // be in place.
            if (arguments?.getBoolean(ARG_FIRST_LOGIN) ?: false) {
                syncBtn.clickButton()
            }

            logout.onClick {
                onLogoutClicked()
            }
        }
    }


    // The found books go to the imported-books dialog, an expired sign-in back to the import
    // dialog; errors are told. A sign-out leaves through the back action (onLogoutClicked).
    private fun handleSyncState(state: GoodReadsAuthenticatedViewModel.UiState) {
        when (state) {
            is GoodReadsAuthenticatedViewModel.UiState.Success -> {
                sharedViewModel.setSelectedBooks(state.books)
                ImportedBooksDialogFragment.newInstance(arguments?.getString(ARG_RESULT_KEY), true)
                    .show(parentFragmentManager, "GoodReadsAddedBooksFragment")
                // Dismissed after the next dialog is shown, so that dialog replaces this one.
                dismiss()
            }
            is GoodReadsAuthenticatedViewModel.UiState.Error -> showMessage(state.message)
            is GoodReadsAuthenticatedViewModel.UiState.AuthorizationError -> {
                showMessage(state.message)
                // An expired sign-in reopens the import dialog, where the user can sign in again,
                // with the same result key.
                GoodReadsImportDialog.newInstance(arguments?.getString(ARG_RESULT_KEY))
                    .show(parentFragmentManager, "goodreads")
                dismiss()
            }
            // The sync time was stored with the empty result: the label shows it.
            GoodReadsAuthenticatedViewModel.UiState.NoBooksToSync ->
                viewModel.viewModelScope.launch(viewModel.dispatcher) { fetchLastSyncTime(viewModel) }
            else -> Unit
        }
    }

    private fun onSyncClicked() {
        // The outcome arrives later through uiState, not as a return value.
        viewModel.viewModelScope.launch(viewModel.dispatcher) { viewModel.fetchGoodReadsBooks() }
    }

    private fun onLogoutClicked() {
        viewModel.viewModelScope.launch(viewModel.dispatcher) { signOut(viewModel) }
        // The back action runs right after signOut is launched, without waiting for it.
        activity?.onBackPressed()
    }
}
