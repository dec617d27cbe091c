/*
 * Starts a Black Friday purchase in two steps, chosen by state. The instance built by the primary
 * constructor (state 0) logs the buy click and, only when a package is present, starts a thread
 * running a second instance built by the secondary constructor (state 1). That second instance
 * asks the dialog's billing API to buy the package under the XMAS pro dialog type.
 */
package app.paywall

import com.revenuecat.purchases.Package
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType
import com.velrefen.draletra.ui.pro.BlackFridayDialog

class BlackFridayBuyRunnable(
    val purchasePackage: Package?,
    val dialog: BlackFridayDialog,
    val origin: ProDialogOrigin
) :
    Runnable {
    override fun run() {
        // A null package in state 0 does nothing: no event is logged and no thread is started.
        when (state) {
            1 -> {
                // The package is non-null here because the state-0 branch passes only the non-null
                // package it checked.
                dialog.billingApi.purchasePackage(
                    dialog.requireActivity(),
                    purchasePackage!!,
                    origin,
                    ProDialogType.XMAS_PRO_DIALOG
                )
            }

            else -> {
                purchasePackage?.let {
                    dialog.analytics.logEvent(
                        "subscription_xmas_buy_clicked",
                        origin.screenName
                    )
                    // Runs the purchase step (state 1) on a background thread
                    Thread(
                        BlackFridayBuyRunnable(
                            dialog,
                            it,
                            origin
                        )
                    ).start()
                }
            }
        }
    }

    /**
     * 0 means the click step and 1 means the purchase step; only the secondary constructor changes
     * it, and it does so once, at construction.
     */
    var state: Int = 0
        private set
    constructor(
        dialog: BlackFridayDialog,
        it: Package?,
        origin: ProDialogOrigin
    ) : this(it, dialog, origin) {
        // Dialog comes first so this signature differs from the primary constructor's (Package?,
        // dialog, origin).
        state = 1
    }
}
