/*
 * Shows a picture quote full screen, with its image taken from photoUrl when present and otherwise
 * from the Base64 data in imageByte. The caller sets the QuoteModel and action listener before the
 * view is created, and onViewCreated reads them once. Delete hands the model to actionListener
 * without closing, while close only dismisses.
 */
package com.velrefen.draletra.ui.bookDetails.quoteList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.BaseActivity
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.FragmentPictureQuoteBinding
import com.velrefen.draletra.loadBase64Image
import com.velrefen.draletra.loadImageUrl
import com.velrefen.draletra.models.book.QuoteModel

class PictureQuoteDialog : BaseBindingDialogFragment<FragmentPictureQuoteBinding>(DialogStyle.FULLSCREEN) {
    private var quoteModel: QuoteModel? = null
    /**
     * The only wired action is delete, so this listener serves as the delete callback.
     */
    private var actionListener: ((QuoteModel?) -> Unit)? = null

    fun setActionListener(actionListener: ((QuoteModel?) -> Unit)?) {
        this.actionListener = actionListener
    }

    fun setQuoteModel(quoteModel: QuoteModel?) {
        this.quoteModel = quoteModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflateBinding(
        inflater, container, FragmentPictureQuoteBinding::inflate
    )

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view, savedInstanceState
        )

        requireBinding().apply {
            // Any non-null photoUrl wins, even when imageByte also holds data; imageByte is passed
            // as-is and may itself be null.
            if (quoteModel?.photoUrl == null) {
                imageView.loadBase64Image(
                    quoteModel?.imageByte
                )
            } else {
                imageView.loadImageUrl(
                    quoteModel?.photoUrl
                )
            }
            // The dialog stays open; the listener decides whether to dismiss it.
            deleteView.setOnClickListener { actionListener?.invoke(quoteModel) }
            closeView.setOnClickListener { dismiss() }
            // INVISIBLE hides shareView but keeps its layout space.
            shareView.visibility = View.INVISIBLE
            // An INVISIBLE view receives no clicks, so this listener only works if shareView is
            // made visible again.
            shareView.setOnClickListener { (activity as? BaseActivity)?.shareText(quoteModel?.quote) }
        }
    }
}
