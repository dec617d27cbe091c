/*
 * Buys one shelf decoration and shows the outcome in the decoration dialog. The purchase runs in
 * the use case's scope and is awaited, so run suspends until the repository answers. On success
 * the options are refreshed, the purchase dialog is closed and the list is redrawn. On failure the
 * open purchase dialog stays up and shows the error.
 */
package bookshelf

import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.presentation.ShelfDecorationDialog
import com.velrefen.draletra.bookshelf.presentation.ShelfDecorationOption
import com.velrefen.draletra.bookshelf.presentation.getFailureMessage
import java.text.NumberFormat
import kotlinx.coroutines.async

/**
 * Purchases the selected decoration and refreshes the dialog option state.
 */
internal class ShelfDecorationPurchaseLambda(
    private val dialog: ShelfDecorationDialog,
    private val option: ShelfDecorationOption,
) {

    public suspend fun run() {
        val decoration = option.decoration
        val result = dialog.purchaseUseCase.scope
            .async { dialog.purchaseUseCase.purchaseRepository.purchase(decoration.id) }
            .await()
        if (result is ShelfResult.Success<*>) {
            val updatedOptions = dialog.options.map {
                // Each option is rebuilt with its name and fit kept and only unlocked recomputed
                // from the returned catalog, so any option can change state, not just the one
                // bought.
                ShelfDecorationOption(
                    decoration = it.decoration,
                    name = it.name,
                    unlocked = (result.value as ShelfDecorationCatalog).isAvailable(it.decoration),
                    fits = it.fits,
                )
            }
            dialog.options = updatedOptions
            dialog.purchaseDialog?.dismiss()
            // A null reference means no purchase dialog is open, and the failure branch checks for
            // this before touching it.
            dialog.purchaseDialog = null
            // (The artwork job restart stands in OtherShelfDecorationPurchaseLambda.kt.)
            dialog.refreshItems()
        } else {
            val reason = (result as ShelfResult.Failure).reason
            // A shortage of diamonds gets its own message with the price formatted for the locale,
            // for example 1200 as 1,200 in English. Every other reason maps to its own string
            // resource.
            val message = if (reason == ShelfFailure.INSUFFICIENT_DIAMONDS) {
                dialog.context.getString(
                    R.string.shelf_decoration_not_enough_diamonds,
                    NumberFormat.getIntegerInstance().format(decoration.diamondPrice),
                )
            } else {
                dialog.context.getString(reason.getFailureMessage())
            }
            val purchaseDialog = dialog.purchaseDialog
            if (purchaseDialog != null) {
                purchaseDialog.setBuying(false)
                val binding = purchaseDialog.binding
                binding.body.text = message
                binding.body.setTextColor(
                    purchaseDialog.context.getColor(R.color.popup_destructive_text),
                )
            }
        }
    }
}
