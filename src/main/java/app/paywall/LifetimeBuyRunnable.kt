/*
 * Starts a lifetime purchase in two steps, chosen by state. The primary-constructor instance
 * (state 0) checks that a package is present and starts a thread running a state-1 instance. The
 * state-1 instance both logs the buy click and asks the dialog's billing API to buy the package as
 * a lifetime pro dialog purchase, so a null package logs nothing.
 */
package app.paywall

import com.revenuecat.purchases.Package
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType
import com.velrefen.draletra.ui.pro.LifetimeDialogFragment

class LifetimeBuyRunnable(
    val purchasePackage: Package?,
    val dialog: LifetimeDialogFragment,
    val origin: ProDialogOrigin
) :
    Runnable {
    override fun run() {
        when (state) {
            1 -> {
                dialog.analytics.logEvent(
                    "subscription_lifetime_buy_clicked", origin.screenName
                )
                // The package is non-null here because the state-0 branch passes only the package
                // it checked.
                dialog.billingApi.purchasePackage(
                    dialog.requireActivity(),
                    purchasePackage!!,
                    origin,
                    ProDialogType.LIFETIME_PRO_DIALOG
                )
            }

            else -> {
                purchasePackage?.let {
                    // Runs the logging and purchase step (state 1) on a background thread
                    Thread(
                        LifetimeBuyRunnable(
                            dialog,
                            origin,
                            it
                        )
                    ).start()
                }
            }
        }
    }

    var state: Int = 0
        private set
    /**
     * The (dialog, origin, package) order gives this constructor a signature distinct from the
     * primary one; only this constructor yields state 1.
     */
    constructor(
        dialog: LifetimeDialogFragment,
        origin: ProDialogOrigin,
        it: Package?
    ) : this(it, dialog, origin) {
        state = 1
    }
}
