/*
 * Handles one click target of the add-thought dialog, and which constructor built it fixes the
 * behaviour. Mode 0 checks both text fields and, if both hold text, hands them to the dialog's
 * listener and closes the dialog. Any other mode lets subscribers start text recognition and shows
 * the pro dialog to everyone else.
 */
package thoughts.ui

import android.view.View

import app.quotes.LambdaCallback

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogAddThoughtBinding
import com.velrefen.draletra.ui.bookDetails.thoughtList.AddThoughtDialog
import com.velrefen.draletra.ui.dialog.ProDialogOrigin

import app.pro.CompatUtils

class AddThoughtClickListener private constructor(
    private val binding: DialogAddThoughtBinding,
    private val dialog: AddThoughtDialog,
    // 0: save the thought, 1: pro-only action
    private val mode: Int
) : View.OnClickListener {
    /**
     * Binding then dialog selects mode 0, and only the swapped argument order below selects mode
     * 1, so callers must keep the order straight.
     */
    constructor(binding: DialogAddThoughtBinding, dialog: AddThoughtDialog) : this(binding, dialog, 0)

    constructor(dialog: AddThoughtDialog, binding: DialogAddThoughtBinding) : this(binding, dialog, 1)

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // isBlank also rejects whitespace-only text, so a page of " " shows the message
                // and leaves the dialog open.
                if (binding.pageInput.text.isBlank() || binding.thoughtInput.text.isBlank()) {
                    dialog.showMessage(R.string.thought_blank)
                } else {
                    // Both values are passed on as untrimmed strings, and the page is not parsed
                    // here.
                    dialog.listener(binding.pageInput.text.toString(), binding.thoughtInput.text.toString())
                    dialog.dismissListener()
                    dialog.dismiss()
                }
            }
            else -> {
                if (dialog.subscriptionManager.isSubscribed()) {
                    dialog.requestTextRecognition { LambdaCallback(binding, 2)(it) }
                } else {
                    // Non-subscribers get the pro upsell instead
                    CompatUtils.showProDialog(
                        dialog.proHelper,
                        dialog.childFragmentManager,
                        1,
                        ProDialogOrigin.ADD_QUOTE_SCREEN,
                        null,
                        24
                    )
                }
            }
        }
    }
}
