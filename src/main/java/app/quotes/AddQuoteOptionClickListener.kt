/*
 * Routes a click on one of the add-quote dialog's options by its argument. Values 0 and 1 call
 * picturePathListener with true or false when the subscription is active, and otherwise show the
 * pro dialog. Any other value runs dismissListener and closes the dialog.
 */
package app.quotes

import android.view.View
import app.pro.CompatUtils
import com.velrefen.draletra.ui.bookDetails.quoteList.AddQuoteDialog
import com.velrefen.draletra.ui.dialog.ProDialogOrigin

class AddQuoteOptionClickListener(
    private val dialog: AddQuoteDialog,
    private val argument: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (argument) {
            0 -> {
                if (dialog.subscriptionManager.isActive()) { dialog.picturePathListener(true) } else { CompatUtils.showProDialog(dialog.proHelper, dialog.childFragmentManager, 1, ProDialogOrigin.ADD_QUOTE_SCREEN, null, 24) }
            }

            1 -> {
                // This is the same subscription check as argument 0; only the flag passed to
                // picturePathListener differs.
                if (dialog.subscriptionManager.isActive()) { dialog.picturePathListener(false) } else { CompatUtils.showProDialog(dialog.proHelper, dialog.childFragmentManager, 1, ProDialogOrigin.ADD_QUOTE_SCREEN, null, 24) }
            }

            else ->  {dialog.dismissListener(); dialog.dismiss()}
        }
    }
}
