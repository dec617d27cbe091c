/*
 * Lets the user import books either from a picked CSV-style file or by signing in to Goodreads in
 * an embedded web view. After the view is created, setupBinding builds the view model, wires the
 * buttons and starts observing its state, and each state drives the UI: a loading indicator, a
 * summary dialog followed by closing, an error message, the login page in the web view, or a
 * hand-off to the authenticated dialog. A picked file's Uri goes to importBooks together with a
 * list of badge drawables. While the dialog is started, a GoodreadsAuthenticated event from the
 * bus calls markSignedIn on the view model.
 */
package com.velrefen.draletra.ui.booksImport.presentation

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.R
import com.velrefen.draletra.addFragment
import com.velrefen.draletra.base.dialog.BaseRequestPermissionsDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogGoodReadsImportBinding
import com.velrefen.draletra.events.GoodreadsAuthenticated
import com.velrefen.draletra.helpers.ViewModelFactory
import com.velrefen.draletra.hideView
import com.velrefen.draletra.setClickListener
import com.velrefen.draletra.showLoading
import com.velrefen.draletra.showView
import com.velrefen.draletra.updateText
import com.velrefen.draletra.ui.booksImport.converters.CSVBooksConverter
import com.velrefen.draletra.ui.booksImport.data.GoodReadsRepositoryImpl
import com.velrefen.draletra.ui.booksImport.domain.usecase.GoodReadsLoginUseCase
import com.velrefen.draletra.ui.booksImport.domain.usecase.GoodreadsCallbackUseCase
import com.velrefen.draletra.ui.booksImport.domain.usecase.ImportGoodReadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.presentation.models.BooksImportState
import com.velrefen.draletra.ui.booksImport.presentation.viewmodel.GoodReadImportViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoodReadsImportDialog : BaseRequestPermissionsDialogFragment<DialogGoodReadsImportBinding>(DialogStyle.FULLSCREEN) {

    /**
     * Assigned in setupBinding during onViewCreated; onStart, where the event bus registration
     * happens, runs after that, so onEvent finds it set.
     */
    private lateinit var viewModel: GoodReadImportViewModel
    /**
     * Registered as a field initializer because the Activity Result API requires launchers to be
     * registered before the fragment is created; a cancelled pick delivers a null uri.
     */
    private val openDocumentLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        handleSelectedUri(uri)
    }

    private fun observeViewModel() = requireBinding().run {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed and keeps
        // observers from piling up if the view is recreated.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is BooksImportState.Loading -> showLoading()
                is BooksImportState.Success -> {
                    // The summary is shown on the parent fragment manager so it outlives this
                    // dialog, which closes right after.
                    val addedBooksDialog = GoodReadsAddedBooksDialog.newInstance(state.books)
                    importButton.stopLoading()
                    addedBooksDialog.show(
                        parentFragmentManager,
                        "GoodReadsAddedBooksFragment",
                    )
                    closeDialog()
                }

                is BooksImportState.Error -> {
                    importButton.stopLoading()
                    showErrorMessage(state.message)
                }

                is BooksImportState.ShowCustomTab -> {
                    // The web view reports the oauth token to handleCallback, turns load failures
                    // into error messages, and calls hideText on every finished page.
                    goodreadsWebView.loadLogin(
                        loginUrl = state.loginUrl,
                        requestToken = state.requestToken,
                        onAuthorized = { oauthToken ->
                            viewModel.handleCallback(oauthToken)
                        },
                        onError = {
                            throwable -> showError(throwable)
                        },
                        hideText = this@GoodReadsImportDialog::hideWebViewAction,
                    )
                    // The action label is shown while the login page loads; hideWebViewAction
                    // hides it again on each finished page.
                    webViewActionTv.run {
                        showView()
                        updateText(getString(R.string.cancel_auth))
                    }
                }

                is BooksImportState.ShowGoodReadsAuthenticatedDialog -> {
                    // The confirmation is added to the parent manager before finishDialog ends
                    // this dialog, so it remains after this one is gone.
                    parentFragmentManager.addFragment(
                        GoodReadsAuthenticatedDialogFragment.newInstance(true),
                    )
                    finishDialog()
                }
            }
        }
    }

    private fun showError(throwable: Throwable) {
        // localizedMessage can be null, and it is passed on unchanged.
        showErrorMessage(throwable.localizedMessage)
    }

    private fun hideWebViewAction() = requireBinding().run {
        webViewActionTv.hideView()
    }

    private fun handleSelectedUri(uri: Uri?) {
        // A null uri means the picker was cancelled, so nothing is imported.
        if (uri != null) {
            viewModel.importBooks(uri, getImageIds())
        }
    }

    /**
     * Six badge drawable ids go with every import, built as a new list on each call.
     */
    private fun getImageIds() = mutableListOf(
        R.drawable.badge_1,
        R.drawable.badge_2,
        R.drawable.badge_3,
        R.drawable.badge_4,
        R.drawable.badge_5,
        R.drawable.badge_6,
    )

    private fun setupBinding() = requireBinding().run {
        // The provider is scoped to this dialog, so the factory lambda, and with it
        // createViewModel, only runs when no instance exists yet for this scope.
        viewModel = ViewModelProvider(
            this@GoodReadsImportDialog,
            ViewModelFactory { createViewModel() },
        )[GoodReadImportViewModel::class.java]

        importButton.setText(getString(R.string.select_file))
        importButton.setButtonClickListener(::onImportClick)

        loginTv.setClickListener { onLoginClick(it) }
        closeButton.setOnClickListener(::onCancelClick)

        // Must run after the view model is assigned above, because the observer reads viewModel.
        observeViewModel()
    }

    /**
     * The application is cast to DraletraApp to reach dataStoreManager, so this throws if the app
     * runs under a different Application class.
     */
    private fun createViewModel(): GoodReadImportViewModel = GoodReadImportViewModel(
        ImportGoodReadsBooksUseCase(CSVBooksConverter()),
        GoodReadsLoginUseCase(GoodReadsRepositoryImpl.getInstance()),
        requireActivity().application,
        (requireActivity().application as DraletraApp).dataStoreManager,
        GoodreadsCallbackUseCase(GoodReadsRepositoryImpl.getInstance()),
    )

    private fun onImportClick(view: View) {
        // The picker is started through runWithPermissions rather than called directly.
        runWithPermissions(::launchFilePicker)
    }

    private fun launchFilePicker() {
        // Providers report CSV files under varying MIME types, so plain text and several
        // spreadsheet types are accepted alongside text/csv.
        openDocumentLauncher.launch(
            arrayOf(
                "text/csv",
                "text/comma-separated-values",
                "text/plain",
                "application/csv",
                "application/vnd.ms-excel",
                "application/excel",
                "application/x-excel",
                "application/x-msexcel",
            ),
        )
    }

    private fun onLoginClick(view: View) {
        viewModel.startLogin()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflateBinding(inflater, container, DialogGoodReadsImportBinding::inflate)

    /**
     * MAIN thread mode delivers the event on the main thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GoodreadsAuthenticated) {
        viewModel.markSignedIn()
    }

    override fun onStart() {
        super.onStart()
        // Registration only spans onStart to onStop, so events posted while the dialog is stopped
        // are not received here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding { setupBinding() }
    }

    companion object {
        fun newInstance(): GoodReadsImportDialog = GoodReadsImportDialog()
    }
}
