/*
 * Runs a full-screen Kindle import dialog whose controls switch between a connected and a
 * not-connected layout. On start it asks the view model for the stored sign-in state and asks the
 * web view for the live login state. Each answer redraws the layout through showConnected or
 * showNotConnected, and both of these write the state back through the view model. A single
 * collector of the view model's uiState turns every result into a popup or a layout change. On a
 * successful import it hands the books and annotations to the activity-wide SharedViewModel and
 * then opens the imported-books dialog.
 */
package com.velrefen.draletra.ui.booksImport.kindle.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogKindleImportBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.setClickListener
import com.velrefen.draletra.show
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.SharedViewModel
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.ImportedBooksDialogFragment
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.BooksImportAuthenticationStatus
import com.velrefen.draletra.ui.booksImport.kindle.presentation.KindleLibraryImportViewModel.UiState
import com.velrefen.draletra.ui.booksImport.kindle.presentation.AmazonSignOutUseCase.Status.SUCCESS
import com.velrefen.draletra.helpers.popups.CustomMessagePopup
import com.velrefen.draletra.applyInsets
import androidx.fragment.app.Fragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class KindleLibraryImportDialogFragment : BaseBindingDialogFragment<DialogKindleImportBinding>(DialogStyle.FULLSCREEN) {

    private val viewModel by viewModel<KindleLibraryImportViewModel>()

    /**
     * Scoped to the activity, so the selected books and search results written here outlive this
     * dialog and are shared with other fragments of the same activity.
     */
    private val sharedViewModel: SharedViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateBinding(inflater = inflater, container = container, bindingInflater = DialogKindleImportBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requested before the collector below starts. uiState replays its latest value to a new
        // collector, so this answer is not lost if it is emitted first.
        viewModel.fetchAuthenticationStatus()

        viewBinding.apply {
            // The live status from the web view and the stored status from the view model both
            // redraw the layout, so whichever arrives later decides what is shown.
            webview.checkLoginStatus(::onLoginStatusFetched)
            closeBtn setClickListener {
                dismiss()
            }
            requireContext().applyInsets(root)
        }

        lifecycleScope.launch {
            viewModel.uiState.collect {
                // Runs for every state, including AuthenticationStatusFetched, so the import
                // button's loading indicator stops whenever any new state arrives.
                viewBinding.button.stopLoading()
                when (it) {
                    UiState.Error -> {
                        customMessagePopup()
                            .show(
                                duration = 3000L,
                                headerText = getString(R.string.generic_error_title),
                                headerDrawable = R.drawable.custom_popup_x_ic,
                                backgroundTint = R.color.true_red,
                                bodyText = getString(R.string.generic_error_message)
                            )
                    }

                    is UiState.Success -> {
                        // The books replace the shared selection, and the annotations replace the
                        // shared search results. Clearing before addAll keeps results from an
                        // earlier import from mixing in.
                        sharedViewModel.setSelectedBooks(it.books)
                        sharedViewModel.searchResults.clear()
                        sharedViewModel.searchResults.addAll(it.annotations)
                        // Shown on the parent fragment manager before this dialog dismisses
                        // itself, so the new dialog is added alongside this one rather than under
                        // it.
                        this@KindleLibraryImportDialogFragment.parentFragmentManager
                            .showDialog(ImportedBooksDialogFragment.newInstance(null, false))
                        dismiss()
                    }

                    UiState.ImportError -> {
                        customMessagePopup()
                            .show(
                                duration = 3000L,
                                headerText = getString(R.string.kindle_import_error_header),
                                headerDrawable = R.drawable.custom_popup_x_ic,
                                backgroundTint = R.color.true_red,
                                bodyText = getString(R.string.kindle_import_error_body)
                            )
                        // The view model emits ImportError when the import stream ends with no
                        // response at all. Besides the popup, the layout falls back to not
                        // connected, which also stores SIGNED_OUT.
                        showNotConnected()
                    }

                    UiState.AlreadySynced -> {
                        customMessagePopup()
                            .show(
                                duration = 3000L,
                                headerText = getString(R.string.kindle_import_already_synced_header),
                                headerDrawable = R.drawable.custom_popup_check_ic,
                                backgroundTint = R.color.percentageGreen,
                                bodyText = getString(R.string.kindle_import_already_synced)
                            )

                    }

                    is UiState.AuthenticationStatusFetched -> {
                        // This is the stored state; a missing or unrecognised stored value arrives
                        // here as signedIn false.
                        if (it.signedIn) showConnected() else showNotConnected()
                        // Shows the stored last-import text, or the "never" string when nothing is
                        // stored.
                        viewBinding.kindleLastImport.setText(it.lastImportTime)
                    }
                }
            }
        }
    }

    /**
     * Only SIGNED_IN counts as connected; every other status shows the not-connected layout.
     */
    private fun onLoginStatusFetched(booksImportAuthenticationStatus: BooksImportAuthenticationStatus) {
        if (booksImportAuthenticationStatus == BooksImportAuthenticationStatus.SIGNED_IN) showConnected() else showNotConnected()
    }

    /**
     * Rebinds the logout and main button listeners each time it runs, replacing the earlier ones.
     * It ends by persisting SIGNED_IN through the view model.
     */
    private fun showConnected() = with(viewBinding) {
        loginStatus.apply {
            text = getString(R.string.connected)
            setCompoundDrawablesWithIntrinsicBounds(
                requireContext().getDrawable(R.drawable.green_circle),
                null,
                null,
                null
            )
        }
        logoutBtn.show()
        logoutBtn setClickListener {
            CustomAlertDialog(
                title = getString(R.string.disconnect),
                text = getString(R.string.disconnect_confirmation),
                positiveButtonText = getString(R.string.disconnect_pos_button),
                negativeButtonText = getString(R.string.disconnect_neg_button),
                positiveCallback = {
                    lifecycleScope.launch {
                        // disconnect emits a single sign-out status. Only SUCCESS switches to the
                        // not-connected layout; any other status keeps the layout and shows the
                        // failure popup.
                        viewModel.disconnect().collect { amazonSignOutStatus ->
                            if (amazonSignOutStatus == SUCCESS) {
                                this@KindleLibraryImportDialogFragment.showNotConnected()
                                customMessagePopup()
                                    .show(
                                    duration = 3000L,
                                    headerText = getString(R.string.disconnect_success),
                                    headerDrawable = R.drawable.custom_popup_check_ic,
                                    backgroundTint = R.color.percentageGreen
                                )
                            } else {
                                customMessagePopup()
                                    .show(
                                        duration = 3000L,
                                        headerText = getString(R.string.disconnect_fail),
                                        headerDrawable = R.drawable.custom_popup_x_ic,
                                        backgroundTint = R.color.true_red,
                                        bodyText = getString(R.string.disconnect_fail_body)
                                    )
                            }
                        }
                    }
                }
            ).show(this@KindleLibraryImportDialogFragment.parentFragmentManager, null)
        }
        button.apply {
            text = getString(R.string.import_books)
            setOnButtonClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    startLoading()
                    disclaimer.visibility = View.GONE
                    // The switch is inverted into fetchAll. With switchUpdateSinceLastSync checked
                    // the call passes false, and unchecked it passes true. The loading indicator
                    // started above stops when the next uiState arrives.
                    viewModel.getKindleLibrary(!switchUpdateSinceLastSync.isChecked)
                }
            }
        }
        // Persists the connected state, so a later fetchAuthenticationStatus reports signedIn
        // true.
        viewModel.updateKindleState(true)
    }

    /**
     * Mirrors showConnected: it hides logout, turns the main button into a login button and
     * persists SIGNED_OUT.
     */
    private fun showNotConnected() {
        viewBinding.apply {
            loginStatus.apply {
                text = getString(R.string.not_connected)
                setCompoundDrawablesWithIntrinsicBounds(
                    requireContext().getDrawable(R.drawable.red_circle),
                    null,
                    null,
                    null
                )
            }
            logoutBtn.hide()
            button.text = getString(R.string.login)
            button.setOnButtonClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    val loginStatus =
                        PandaAmazonAuthenticationHandler(requireActivity()).startAuthentication()
                    // Only a Failure result is reported here; any other result leaves the layout
                    // unchanged.
                    if (loginStatus is UseCaseResponse.Failure) customMessagePopup()
                        .show(
                        duration = 3000L,
                        headerText = getString(R.string.generic_error_title),
                        headerDrawable = R.drawable.custom_popup_x_ic,
                        backgroundTint = R.color.true_red,
                        bodyText = getString(R.string.login_error_body)
                    )
                }
            }
        }
        viewModel.updateKindleState(false)
    }
}

// The screen's message popup, shown over its root view (written from its callers).
private fun Fragment.customMessagePopup() = CustomMessagePopup(requireContext(), requireView() as ViewGroup)

/**
 * Maps named arguments onto the positional order of CustomMessagePopup.show. The body is optional,
 * for popups that only need a header.
 */
private fun CustomMessagePopup.show(duration: Long, headerText: String, headerDrawable: Int, backgroundTint: Int, bodyText: String = "") =
    show(headerDrawable, headerText, bodyText, backgroundTint, duration)
