/*
 * Collects a new quote as a page number and quote text, prefilled from the "QUOTE_TEXT" argument,
 * and returns both to the caller through listeners set with setListeners. The camera, gallery and
 * dictation buttons all go through runIfSubscribed, so only pro users reach their actions and
 * everyone else gets the paywall. Camera and gallery pick no picture here; they only report the
 * choice through picturePathListener, true for camera and false for gallery. Dictation fills
 * quoteInput through the base class's requestTextRecognition.
 */
package com.velrefen.draletra.ui.bookDetails.quoteList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseTextRecognizerDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogAddQuoteBinding
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.pro.helpers.PaywallPlacement
import org.koin.android.ext.android.inject

class AddQuoteDialog : BaseTextRecognizerDialogFragment<DialogAddQuoteBinding>() {
    companion object {
        /**
         * The text is stored under the "QUOTE_TEXT" key that onViewCreated reads back; a null
         * quoteText is allowed and leaves quoteInput empty, since TextView treats null text as
         * empty.
         */
        fun newInstance(quoteText: String?): AddQuoteDialog {
            val dialog = AddQuoteDialog()
            val bundle = bundleOf()
            bundle.putString("QUOTE_TEXT", quoteText)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Assigned only in setListeners; onSaveClick checks isInitialized, so without setListeners a
     * valid save just closes the dialog.
     */
    private lateinit var addQuoteListener: (String, String) -> Unit
    internal lateinit var picturePathListener: (isCameraSelected: Boolean) -> Unit
    /**
     * Called both on close and after a valid save, always before dismiss().
     */
    internal lateinit var dismissListener: () -> Unit

    private fun showProDialog() {
        // The paywall is shown through childFragmentManager, so it is attached to this dialog
        // rather than to the hosting activity.
        proHelper.showPaywall(
            PaywallPlacement.Default(1, ProDialogOrigin.ADD_QUOTE_SCREEN, null),
            childFragmentManager,
            1
        )
    }

    private fun runIfSubscribed(function: () -> Unit) {
        // A non-pro user sees only the paywall; the gated action is dropped, not kept for after a
        // purchase.
        if (subscriptionManager.isProUser()) function() else showProDialog()
    }

    /**
     * Recognized text replaces everything in quoteInput rather than being appended.
     */
    private fun AddQuoteDialog.bindDictationResult(
        binding: DialogAddQuoteBinding
    ) {
        requestTextRecognition { text -> binding.setDictatedText(text) }
    }

    private fun DialogAddQuoteBinding.setDictatedText(text: String) {
        quoteInput.setText(text)
    }

    /**
     * createBindingView inflates DialogAddQuoteBinding, which requireBinding later returns in
     * onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = createBindingView(
        inflater, container, DialogAddQuoteBinding::inflate
    )

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        // Back press and outside touches do nothing, so this dialog only closes through save or closeBtn.
        isCancelable = false

        requireBinding().apply {
            // Reading from arguments rather than a field lets the prefilled text survive the
            // fragment being recreated.
            val quoteText = arguments?.getString("QUOTE_TEXT")
            quoteInput.setText(quoteText)
            saveBtn.setOnClickListener {
                onSaveClick(
                    this, it
                )
            }
            takePhoto.setOnClickListener {
                onCameraClick(it)
            }
            ocrBtn.setOnClickListener {
                onGalleryClick(it)
            }
            textDictationImg.setTextDictationImage()
            textDictationImg.setOnClickListener {
                onDictationClick(
                    this, it
                )
            }
            closeBtn.setOnClickListener {
                onDismissClick(it)
            }
        }
    }

    /**
     * Close skips addQuoteListener, so anything typed is discarded.
     */
    private fun onDismissClick(view: View) {
        if (::dismissListener.isInitialized) {
            dismissListener()
        }
        dismiss()
    }

    private fun onDictationClick(
        binding: DialogAddQuoteBinding,
        view: View
    ) {
        // The binding is passed in so the recognition callback writes into this view's quoteInput.
        runIfSubscribed {
            bindDictationResult(binding)
        }
    }

    private fun onGalleryClick(view: View) {
        runIfSubscribed {
            // false tells the caller to pick from the gallery.
            picturePathListener(false)
        }
    }

    private fun onCameraClick(view: View) {
        runIfSubscribed {
            // true tells the caller to use the camera.
            picturePathListener(true)
        }
    }

    private fun onSaveClick(
        binding: DialogAddQuoteBinding,
        view: View
    ) {
        // Both pageInput and quoteInput must hold non-whitespace text. Otherwise the dialog stays open and shows a
        // message.
        if (binding.pageInput.text.isNotBlank() && binding.quoteInput.text.isNotBlank()) {
            // The listener gets pageInput's text first and quoteInput's second, and runs before dismiss.
            if (::addQuoteListener.isInitialized) {
                addQuoteListener(
                    binding.pageInput.text.toString(), binding.quoteInput.text.toString()
                )
            }
            if (::dismissListener.isInitialized) {
                dismissListener()
            }
            dismiss()
        } else {
            // Nothing is cleared here, so the user can finish the missing field and tap save
            // again.
            showMessage(R.string.message_fill_fields)
        }
    }

    /**
     * The parameter order (picture, add quote, dismiss) differs from the field order, so callers
     * must pass lambdas in this order; call it before the buttons can be tapped.
     */
    fun setListeners(
        picturePathListener: (Boolean) -> Unit, addQuoteListener: (String, String) -> Unit, dismissListener: () -> Unit
    ) {
        this.addQuoteListener = addQuoteListener
        this.picturePathListener = picturePathListener
        this.dismissListener = dismissListener
    }
}
