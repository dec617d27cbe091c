/*
 * A Runnable whose action field picks one of two jobs for an XmasDialog. The click job logs the
 * buy event with the origin's screen name and, if a package is present, starts a new thread
 * running a purchase-job task built from the same dialog, package and origin. The purchase job
 * asks the dialog's billing API to buy that package for the XMAS dialog type.
 */
package app.paywall

import com.revenuecat.purchases.Package
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType
import com.velrefen.draletra.ui.pro.XmasDialog

class XmasPurchaseTask : Runnable {

    // 0 logs the click and starts the purchase on a new thread, 1 runs the purchase
    val action: Int

    val origin: ProDialogOrigin
    val dialog: XmasDialog
    val rcPackage: Package?

    private constructor(i: Int, xmasDialog: XmasDialog, `package`: Package?, proDialogOrigin: ProDialogOrigin) {
        action = i
        dialog = xmasDialog
        rcPackage = `package`
        origin = proDialogOrigin
    }

    /**
     * The two public constructors differ only in parameter order: (dialog, package, origin) builds
     * the purchase job, (dialog, origin, package) the click job.
     */
    constructor(xmasDialog: XmasDialog, `package`: Package?, origin: ProDialogOrigin) : this(
        1,
        xmasDialog,
        `package`,
        origin
    )

    constructor(xmasDialog: XmasDialog, proDialogOrigin: ProDialogOrigin, `package`: Package?) : this(
        0,
        xmasDialog,
        `package`,
        proDialogOrigin
    )

    override fun run() {
        if (action != 0) {
            // rcPackage!! throws if null; the click job only creates a purchase task when it holds
            // a non-null package.
            dialog.billingApiLazy.value.purchasePackage(
                dialog.requireActivity(),
                rcPackage!!,
                origin,
                ProDialogType.XMAS_PRO_DIALOG
            )
        } else {
            dialog.analyticsLazy.value.logEvent("subscription_xmas_buy_clicked", origin.screenName)
            val p = rcPackage
            if (p != null) {
                // With a null package the event is still logged but no thread starts.
                Thread(
                    XmasPurchaseTask(
                        dialog,
                        p,
                        origin
                    )
                ).start()
            }
        }
    }


}
