/*
 * Receives one untyped result and, depending on mode, casts it and reacts for the quote-list
 * fragment. Mode 0 saves an edited QuoteModel on the view model's IO scope, and mode 1 starts the
 * camera or explains the missing permission. Mode 2 opens a tapped quote in a picture or text
 * dialog, mode 3 asks how to add a quote, and any other mode delivers recognised text. Each caller
 * must pair the mode with the matching argument type, or the cast fails with ClassCastException.
 * This class and QuoteListAction call each other: the permission request from QuoteListAction mode
 * 0 arrives here as mode 1.
 */
package app.quotes

import android.content.Intent
import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.models.book.QuoteDisplayModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.ui.bookDetails.quoteList.EditQuoteAction
import com.velrefen.draletra.ui.bookDetails.quoteList.EditQuoteDialog
import com.velrefen.draletra.ui.bookDetails.quoteList.PictureQuoteDialog
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListFragment
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.twodoor.draletra.R
import app.callbacks.DispatchLambda
import app.calrenix.DispatchingCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QuoteListResultHandler(
    private val fragment: QuoteListFragment,
    private val mode: Int
) : (Any) -> (Unit) {
    override fun invoke(p1: Any) {
        when(mode) {
            0 -> saveEditedQuote(p1 as QuoteModel)
            1 -> openCamera(p1 as Boolean)
            2 -> openQuote(p1 as QuoteDisplayModel)
            3 -> showQuoteSettingAttribution(p1 as Boolean)
            else -> onTextRecognized(p1 as String)
        }
    }

    private fun onTextRecognized(recognizedText: String) {
        fragment.onBitmapSaved(recognizedText)
        // The text is handed to the fragment before the loading indicator is hidden.
        fragment.hideLoading()
    }

    private fun showQuoteSettingAttribution(quotePickerEnabled: Boolean) {
        // cropEnabled is set before the dialog is shown and stays set whichever button is pressed.
        fragment.cropEnabled = quotePickerEnabled
        DraletraAlertDialog.Builder(
            context = fragment.context,
            alertType = DraletraAlertDialog.AlertType.QUOTE_PICKER,
            positiveListener = { QuoteListAction(fragment, 4)() },
            negativeListener = { QuoteListAction(fragment,0)() }
        )
            .build()?.show()

    }

    private fun openQuote(quoteDisplayModel: QuoteDisplayModel) {
        val quoteText = quoteDisplayModel.quote
        // Quotes with null or empty text open in PictureQuoteDialog; quotes with text open in
        // EditQuoteDialog.
        if (quoteText.isNullOrEmpty()) {
            val quote = with(fragment) { quoteDisplayModel.toQuoteModel() }
            PictureQuoteDialog()
                .apply {
                    setQuoteModel(quote)
                    setActionListener { DispatchLambda(15, fragment, quote, this)(it) }
                }.show(fragment.childFragmentManager, "")
        } else {
            EditQuoteDialog().run {
                    setQuoteModel(with(fragment) { quoteDisplayModel.toQuoteModel() })
                    setSaveListener {
                        // A saved model goes to a new mode 0 handler; a null result is ignored.
                        it?.let(QuoteListResultHandler(fragment,0)) }
                    setDeleteListener { DispatchingCallback(7, fragment, this)(it) }
                    this.show(fragment.childFragmentManager, "")
                }
            }
        }

    private fun openCamera(ok: Boolean) {
        if (ok) {
            val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Only the URI, the first element of the pair, is used. The camera writes the full
            // image there through EXTRA_OUTPUT, and the URI is stored on the fragment before
            // starting, so the 444 result can be read from it.
            val uri = fragment.imageHelper.createImageFileAndUri(fragment.requireContext()).first
            fragment.pictureUri = uri
            camera.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // request code for taking a picture with the camera
            fragment.startActivityForResult(camera, 444)
        } else {
            val camPermision = fragment.requireContext().getString(R.string.camera_permission)
            // When the permission is denied, this dialog's positive button runs QuoteListAction
            // mode 1, which opens the app's settings page.
            DraletraAlertDialog.Builder(
                context = fragment.requireContext(),
                alertType = DraletraAlertDialog.AlertType.PERMISSION,
                positiveListener = { QuoteListAction(fragment, 1)() },
                title = fragment.requireContext().getString(R.string.allow_permission),
                body = fragment.requireContext().getString(R.string.permission_needed, camPermision)
            )
                .build()?.show()
        }
    }

    private fun saveEditedQuote(quote: QuoteModel) {
        with(fragment.viewModel) {
            // EditQuoteAction gets the view model (this@with) and runs on the IO dispatcher inside
            // viewModelScope, so it is cancelled when the view model is cleared.
            viewModelScope.launch(Dispatchers.IO) { EditQuoteAction(this@with, quote)() }
        }
    }
}
