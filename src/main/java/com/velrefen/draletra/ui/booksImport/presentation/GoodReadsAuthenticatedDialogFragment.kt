/*
 * Shows a full-screen dialog for a signed-in Goodreads account. From it the user can sync books,
 * close the dialog or sign out. The fragment builds its view model through a factory, asks it for
 * the last sync time, and then collects its UI states while the view is at least started. Each
 * state updates the sync button, the last-sync label or a popup. Some states replace this dialog
 * with the added-books dialog or the import dialog.
 */
package com.velrefen.draletra.ui.booksImport.presentation

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider

import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogGoodreadsAuthenticatedBinding
import com.velrefen.draletra.helpers.ViewModelFactory
import com.velrefen.draletra.setTextAnimated
import com.velrefen.draletra.onSafeClick
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.booksImport.data.GoodReadsRepositoryImpl
import com.velrefen.draletra.ui.booksImport.domain.usecase.FetchGoodreadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.presentation.viewmodel.GoodReadsAuthenticatedViewModel
import com.velrefen.draletra.ui.booksImport.presentation.viewmodel.GoodReadsAuthenticatedViewModel.UiState.AuthorizationError
import com.velrefen.draletra.ui.booksImport.presentation.viewmodel.GoodReadsAuthenticatedViewModel.UiState.Error
import com.velrefen.draletra.ui.booksImport.presentation.viewmodel.GoodReadsAuthenticatedViewModel.UiState.LastSyncTime
import com.velrefen.draletra.ui.booksImport.presentation.viewmodel.GoodReadsAuthenticatedViewModel.UiState.NoBooksToSync
import com.velrefen.draletra.ui.booksImport.presentation.viewmodel.GoodReadsAuthenticatedViewModel.UiState.SignedOut
import com.velrefen.draletra.ui.booksImport.presentation.viewmodel.GoodReadsAuthenticatedViewModel.UiState.Success

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GoodReadsAuthenticatedDialogFragment : BaseBindingDialogFragment<DialogGoodreadsAuthenticatedBinding>(
    style = DialogStyle.FULLSCREEN) {

    /**
     * Set in onViewCreated before any click handler or state collector can use it.
     */
    private lateinit var viewModel: GoodReadsAuthenticatedViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createBindingView(inflater, container, DialogGoodreadsAuthenticatedBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider calls this factory only when no view model is already stored for this
        // fragment, so a rotation reuses the existing instance.
        val factory = ViewModelFactory {
            createViewModel(this)
        }
        viewModel = ViewModelProvider(this, factory)[GoodReadsAuthenticatedViewModel::class.java]
        // Requested before collection starts, so the label is filled once the collector receives
        // the resulting state.
        viewModel.loadLastSyncTime()
        observeUiState()

        setupRoot(requireContext(), getBinding().root)
        getBinding().syncButton.setText(getString(R.string.label_sync))
        getBinding().syncButton.setOnClick {
            onSyncClicked(it)
        }
        getBinding().closeView.onSafeClick { onCloseClicked(it) }
        // On a first login the button starts in its loading state; it stays that way until any
        // state other than LastSyncTime reaches handleState.
        if (arguments?.getBoolean("FIRST_LOGIN") == true) {
            getBinding().syncButton.showLoading()
        }
        getBinding().logout.onSafeClick { onLogoutClicked(it)  }
    }

    private fun onSyncClicked(view: View) {
        // Replaces the sync label while syncing runs; the Error and NoBooksToSync branches restore
        // it by reloading the last sync time.
        getBinding().lastSyncTv.setTextAnimated(getString(R.string.dialog_goodreads_last_sync_sync))
        viewModel.syncBooks()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onLogoutClicked(view: View) {
        viewModel.signOut()
    }

    private fun observeUiState() {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // pauses while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect(::handleState)
        }
    }

    /**
     * States are handled one at a time because collect is sequential, so the delay in the
     * AuthorizationError branch holds back later states for two seconds.
     */
    private suspend fun handleState(state: GoodReadsAuthenticatedViewModel.UiState) {
        // LastSyncTime is the only state that leaves the button loading, so the label can change
        // mid-sync without ending the spinner.
        if (state !is LastSyncTime) {
            resetLoadingButton()
        }

        when (state) {
            is Error -> {
                getPopup().showMessage(
                    icon = R.drawable.ic_goodreads_warning,
                    title = getString(R.string.error_alert),
                    message = state.message,
                    iconBackgroundTint = R.color.error,
                    delay = 2000L
                )
                // Asks for a LastSyncTime state so the label no longer shows the syncing text.
                viewModel.loadLastSyncTime()
            }
            NoBooksToSync -> {
                getPopup().showMessage(
                    icon = R.drawable.ic_goodreads_info,
                    title = getString(R.string.no_books_to_sync),
                    message = getString(R.string.no_books_to_sync_sub),
                    iconBackgroundTint = R.color.primary_orange,
                    delay = 3000L
                )
                viewModel.loadLastSyncTime()
            }
            is Success -> {
                // The added-books dialog is shown on the parent manager before this dialog closes,
                // so it does not depend on this fragment staying alive.
                parentFragmentManager.showDialog(GoodReadsAddedBooksDialog.newInstance(state.books))
                dismissDialog()
            }
            is LastSyncTime -> {
                getBinding().lastSyncTv.text = getString(R.string.dialog_goodreads_last_sync, state.lastSync)
            }
            is AuthorizationError -> {
                getPopup().showMessage(
                    icon = R.drawable.ic_goodreads_warning ,
                    title = getString(R.string.error_alert),
                    message = state.message,
                    iconBackgroundTint = R.color.error,
                    delay = 2000L
                )
                // Keeps this dialog up while the popup shows its two-second message, before the
                // block below swaps in the import dialog.
                delay(2000L)
            }
            // Left empty because the check after this when handles sign-out.
            SignedOut -> {}
        }

        // Both cases send the user back to the import dialog; AuthorizationError reaches this line
        // only after its delay.
        if (state is AuthorizationError || state is SignedOut) {
            parentFragmentManager.showDialog(GoodReadsImportDialog.newInstance())
            dismissDialog()
        }
    }

    private fun resetLoadingButton() {
        val b = getBinding()
        b.syncButton.hideLoading()
        b.syncButton.enableButton()

        // Cancel any animator stored on the last-sync text and restore its alpha
        b.lastSyncTv.alpha = 1f
        // The tag is cleared after cancelling, so a second call finds no animator and does
        // nothing.
        val animator = b.lastSyncTv.getTag(155552222) as? ObjectAnimator
        animator?.cancel()
        b.lastSyncTv.setTag(155552222, null)
    }

    companion object {

        /**
         * The flag is stored under the same key that onViewCreated reads; omitting the argument
         * stores false, so the button starts idle.
         */
        fun newInstance(firstLogin: Boolean = false) = GoodReadsAuthenticatedDialogFragment().apply {
            val args = Bundle()
            args.putBoolean("FIRST_LOGIN", firstLogin)
            arguments = args
        }

        private fun createViewModel(fragment: GoodReadsAuthenticatedDialogFragment): GoodReadsAuthenticatedViewModel {
            val application = fragment.requireActivity().application
            // Builds a new repository and use case each time the factory runs.
            val useCase = FetchGoodreadsBooksUseCase(GoodReadsRepositoryImpl.create())
            // Throws ClassCastException if the application is not a DraletraApp.
            val dataStoreManager =  (fragment.requireActivity().application as DraletraApp).dataStoreManager

            return GoodReadsAuthenticatedViewModel(useCase, application, dataStoreManager)
        }
    }
}
