/*
 * Splits the New Year offer's buy tap into two runs of the same class. A task built with the
 * dialog-first constructor logs an analytics event under the origin's screen name. It then starts
 * a new thread running a copy built with the yearly-first constructor. That copy picks one of the
 * two packages by the yearly flag and asks the dialog's billing API to launch the purchase with
 * the dialog's activity.
 */
package app.paywall

import com.revenuecat.purchases.Package
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType
import com.velrefen.draletra.ui.pro.NewYearDialog

class NewYearPurchaseTask : Runnable {
    // 0: log the click and start the purchase on a new thread; otherwise launch the purchase flow
    val mode: Int
    val dialog: NewYearDialog
    val origin: ProDialogOrigin
    val yearly: Boolean
    val monthlyPackage: Package?
    val yearlyPackage: Package?

    constructor(dialog: NewYearDialog,
                origin: ProDialogOrigin,
                yearly: Boolean,
                monthlyPackage: Package?,
                yearlyPackage: Package?) {
        mode = 0
        this.dialog = dialog
        this.origin = origin
        this.yearly = yearly
        this.monthlyPackage = monthlyPackage
        this.yearlyPackage = yearlyPackage
    }

    /**
     * Parameter order alone picks between the two constructors, and both store the same five
     * values.
     */
    constructor(yearly: Boolean,
                monthlyPackage: Package?,
                yearlyPackage: Package?,
                dialog: NewYearDialog,
                origin: ProDialogOrigin) {
        mode = 1
        this.yearly = yearly
        this.monthlyPackage = monthlyPackage
        this.yearlyPackage = yearlyPackage
        this.dialog = dialog
        this.origin = origin
    }

    override fun run() {
        when (mode) {
            0 -> {
                dialog.analytics.logEvent("subscription_ny_buy_clicked", origin.screenName)
                Thread(NewYearPurchaseTask(yearly, monthlyPackage, yearlyPackage, dialog, origin)).start()
            }
            else -> {
                val selectedPackage = if (yearly) monthlyPackage else yearlyPackage
                // A null package ends the run without launching anything.
                if (selectedPackage != null) {
                    val billingApi = dialog.billingApi
                    val activity = dialog.requireActivity()
                    billingApi.launchPurchase(activity, selectedPackage, origin, ProDialogType.NY_PRO_DIALOG)
                }
            }
        }
    }
}
