/*
 * Full-screen dialog for a Goodreads import, either by signing in or by picking an exported file.
 * GoodReadsImportClickHandler wires most of the screen, and this class adds the file picker. A
 * picked document's URI goes to the view model's onFileSelected. A GoodreadsAuthenticated event,
 * received only between onStart and onStop, makes the view model fetch the Goodreads books. Both
 * kinds of work run in the view model's scope on its dispatcher.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.presentation

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.bookimport.goodreads.GoodReadsImportClickHandler
import com.velrefen.draletra.base.dialog.BaseRequestPermissionsDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogGoodReadsImportBinding
import com.velrefen.draletra.events.GoodreadsAuthenticated
import com.velrefen.draletra.onClick
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.SharedViewModel
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsImportViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class GoodReadsImportDialog : BaseRequestPermissionsDialogFragment<DialogGoodReadsImportBinding>(DialogStyle.FULLSCREEN) {

    val viewModel by viewModel<GoodReadsImportViewModel>()
    internal val sharedViewModel by activityViewModel<SharedViewModel>()
    /**
     * Registered when the fragment is built, because AndroidX requires result launchers to be
     * registered before the fragment is started.
     */
    private val openDocumentLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument(), ::onPdfSelected)

    companion object {
        fun newInstance(resultKey: String?) = GoodReadsImportDialog()
            .apply {
                // The key string matches ARG_RESULT_KEY in GoodReadsAuthenticatedDialogFragment,
                // which reads it back.
                arguments = bundleOf("goodreads_import_result_key" to resultKey)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateBinding(inflater, container, DialogGoodReadsImportBinding::inflate)

    /**
     * The picker listener is cleared here and again in onDismiss, whichever comes first.
     */
    override fun onDestroyView() {
        withBinding {
            ivGoodreadsFileImport.setOnClickListener(null)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The login, import and close buttons and the import state's observer (Goodreads sign-in in the web view).
        GoodReadsImportClickHandler(this, 0).invoke(Unit)
        _binding?.let {
            it.ivGoodreadsFileImport.onClick {
                openDocumentLauncher.launch(arrayOf("*/*"))
            }
        }
    }

    private fun onPdfSelected(uri: Uri?) {
        // OpenDocument yields null when the user cancels the picker, and then nothing happens.
        uri?.let {
            viewModel.viewModelScope.launch(viewModel.dispatcher) {
                viewModel.onFileSelected(it)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        withBinding {
            ivGoodreadsFileImport.setOnClickListener(null)
        }
        super.onDismiss(dialog)
    }

    /**
     * GoodreadsCallbackUseCase posts this event once the token is saved. MAIN delivers it on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GoodreadsAuthenticated) {
        viewModel.viewModelScope.launch(viewModel.dispatcher) {
            viewModel.getGoodreadsBooks()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means an event posted while the
        // dialog is stopped is not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
