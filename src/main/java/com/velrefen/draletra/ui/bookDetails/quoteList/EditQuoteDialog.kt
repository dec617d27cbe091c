/*
 * Shows an existing quote full screen with its date, page and editable text. The caller supplies
 * the QuoteModel and listeners through the setters before the view is created, and onViewCreated
 * reads them once. Close writes the edited text back into that same QuoteModel object and hands it
 * to saveListener, while delete only hands it to deleteListener and leaves the dialog open.
 */
package com.velrefen.draletra.ui.bookDetails.quoteList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.R
import com.velrefen.draletra.base.BaseActivity
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.FragmentEditQuoteBinding
import com.velrefen.draletra.models.book.QuoteModel

class EditQuoteDialog : BaseBindingDialogFragment<FragmentEditQuoteBinding>(DialogStyle.FULLSCREEN) {
    /**
     * May stay null; every read uses safe calls, so a missing model leaves the fields without
     * quote data instead of throwing.
     */
    internal var quoteModel: QuoteModel? = null
    internal var saveListener: ((QuoteModel?) -> Unit)? = null
    private var deleteListener: ((QuoteModel?) -> Unit)? = null
    private var savedQuote: String? = null

    fun setDeleteListener(function: ((QuoteModel?) -> Unit)?) {
        deleteListener = function
    }

    fun setSaveListener(function: ((QuoteModel?) -> Unit)?) {
        saveListener = function
    }

    fun setQuoteModel(quoteModel: QuoteModel?) {
        this.quoteModel = quoteModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflateBinding(
        inflater, container, FragmentEditQuoteBinding::inflate
    )

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        requireBinding().apply {
            savedQuote = quoteModel?.quote

            dateView.text = getString(R.string.tv_date_added, quoteModel?.getDateAddedString())
            // The page label is the resource string with pageNumber appended directly, with no
            // separator added here.
            pageView.text = getString(R.string.tv_page_number) + quoteModel?.pageNumber
            quoteView.setText(quoteModel?.quote)
            deleteView.setOnClickListener {
                // Delete does not dismiss; the listener decides what happens to the dialog.
                deleteListener?.invoke(quoteModel)
            }
            // The keyboard is hidden while quoteView is still attached, before dismiss removes the view.
            closeView.setOnClickListener {
                hideKeyboard(quoteView)
                // The model is changed in place, so the caller's own reference already holds the
                // new text even before saveListener runs, and it is saved even when unchanged.
                quoteModel?.quote = quoteView.text?.toString()
                saveListener?.invoke(quoteModel)
                dismiss()
            }
            // Shares quoteModel.quote, which only changes on close, so edits still in quoteView
            // are not shared.
            shareView.setOnClickListener { (activity as? BaseActivity)?.shareText(quoteModel?.quote) }
        }
    }
}
