/*
 * Collects a page number and a thought in a dialog that the user can't cancel, and hands both to
 * the caller's callback. The host must call setListeners before any button is used, because both
 * callbacks are lateinit. Save checks both fields, then calls the save callback, the dismiss
 * callback and dismiss in that order. Close calls only the dismiss callback. Dictation into the
 * thought field works for pro subscribers only; everyone else gets the paywall.
 */
package com.velrefen.draletra.ui.bookDetails.thoughtList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseTextRecognizerDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogAddThoughtBinding
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.pro.helpers.PaywallPlacement
import org.koin.android.ext.android.inject

class AddThoughtDialog : BaseTextRecognizerDialogFragment<DialogAddThoughtBinding>() {

    companion object {
        fun newInstance(): AddThoughtDialog {
            return AddThoughtDialog()
        }
    }

    /**
     * Receives the page number first and the thought text second. Reading it before setListeners
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var listener: (String, String) -> Unit
    internal lateinit var dismissListener: () -> Unit

    private fun DialogAddThoughtBinding.bindListeners() {
        saveBtn.setOnClickListener { onSaveClicked(it) }
        textDictationImg.setTextDictationImage()
        textDictationImg.setOnClickListener { onDictationClicked(it) }
        closeBtn.setOnClickListener { onCancelClicked(it) }
    }

    private fun DialogAddThoughtBinding.onSaveClicked(view: View) {
        val thought = thoughtInput.text
        val pageNumber = pageInput.text
        // Input made only of whitespace counts as empty. For example, a page of "  " shows the
        // fill-in message and leaves the dialog open.
        if (thought.isBlank() || pageNumber.isBlank()) {
            showMessage(R.string.please_fill_all_of_the_values)
        } else {
            // The page number is passed on as raw text without being parsed, first, as the quote dialog does.
            listener(pageNumber.toString(), thought.toString())
            // Runs before dismiss, so the host is told the dialog is closing on save as well as on
            // close.
            dismissListener()
            dismiss()
        }
    }

    private fun DialogAddThoughtBinding.onDictationClicked(view: View) {
        if (subscriptionManager.isPro()) {
            // The recognised text replaces whatever the thought field held; it is not appended.
            requestTextRecognition { text -> setDictatedText(text) }
        } else {
            showProDialog()
        }
    }

    private fun DialogAddThoughtBinding.setDictatedText(text: String) {
        thoughtInput.setText(text)
    }

    private fun onCancelClicked(view: View) {
        dismissListener()
        dismiss()
    }

    fun setListeners(listener: (String, String) -> Unit, dismissListener: () -> Unit) {
        this.listener = listener
        this.dismissListener = dismissListener
    }

    private fun showProDialog() {
        proHelper.showPaywall(PaywallPlacement.Default(1, ProDialogOrigin.ADD_QUOTE_SCREEN, null), childFragmentManager, 1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateBinding(inflater, container, DialogAddThoughtBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps can't close the dialog, so every exit goes through save or
        // close and runs dismissListener.
        setCancelable(false)

        withBinding { binding.bindListeners() }
    }
}
