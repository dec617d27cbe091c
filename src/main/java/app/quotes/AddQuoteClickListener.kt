/*
 * Handles clicks in the add-quote dialog in one of two modes, chosen by which public constructor
 * built it. Mode 0 checks the page and quote fields, passes both texts to the dialog's onSave
 * callback, runs the dismiss listener if one is set, and closes the dialog. Mode 1 checks the
 * subscription: when it is active, the binding goes on to AddQuoteBindingCallback; otherwise the
 * pro dialog opens.
 */
package app.quotes

import android.view.View
import app.pro.showProDialog
import textutils.isBlankText
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogAddQuoteBinding
import com.velrefen.draletra.ui.bookDetails.quoteList.AddQuoteDialog
import com.velrefen.draletra.ui.dialog.ProDialogOrigin

class AddQuoteClickListener private constructor(
    private val binding: DialogAddQuoteBinding,
    private val dialog: AddQuoteDialog,
    private val mode: Int
) : View.OnClickListener {

    /**
     * The binding-first argument order selects mode 0 (save). The swapped order in the next
     * constructor selects mode 1.
     */
    constructor(binding: DialogAddQuoteBinding, dialog: AddQuoteDialog) : this(binding, dialog, 0)

    constructor(dialog: AddQuoteDialog, binding: DialogAddQuoteBinding) : this(binding, dialog, 1)

    override fun onClick(v: View?) {
        if (mode == 0) {
            val pageInput = binding.pageInput
            val quoteInput = binding.quoteInput
            // If either field is blank, nothing is saved and the dialog stays open with an error.
            if (pageInput.text.isBlankText() || quoteInput.text.isBlankText()) {
               dialog.showError(R.string.quote_blank)
            } else {
                dialog.onSave?.invoke(binding.pageInput.text.toString(), quoteInput.text.toString())
                // The dismiss listener is only invoked when it has been set
                val dismissListener = try {
                    dialog.dismissListener
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                dismissListener?.invoke()
                // The dialog closes only after onSave and the dismiss listener have run.
                dialog.dismiss()
            }
        } else if (dialog.subscriptionManager.value.isActive()) {
            dialog.withBinding(AddQuoteBindingCallback(binding, 0))
        } else {
            dialog.proHelper.value.showProDialog(dialog.childFragmentManager, 1, ProDialogOrigin.ADD_QUOTE_SCREEN)
        }
    }
}
