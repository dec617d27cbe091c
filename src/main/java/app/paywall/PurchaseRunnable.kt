/*
 * Starts a purchase of one package through a BaseOfferDialogFragment's billingApi. It uses the
 * stored origin and dialog type and runs either on the current thread or on a new one. Action 0
 * re-dispatches itself as action 3 and action 1 as action 2, and both of those call launchPurchase
 * directly.
 */
package app.paywall

import com.revenuecat.purchases.Package
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType
import com.velrefen.draletra.ui.pro.BaseOfferDialogFragment

class PurchaseRunnable(val action: Int,
                       val purchasePackage: Package,
                       val origin: ProDialogOrigin,
                       val dialogType: ProDialogType,
                       val fragment: BaseOfferDialogFragment<*>) : Runnable {
    override fun run() {
        // Actions 0 and 1 start the purchase from a new thread
        when(action) {
            0 -> Thread(PurchaseRunnable(action + 3, purchasePackage, origin, dialogType, fragment)).start()
            1 -> Thread(PurchaseRunnable(action + 1, purchasePackage, origin, dialogType, fragment)).start()
            // requireActivity is evaluated on the worker thread and throws IllegalStateException
            // if the fragment has been detached by then.
            2 -> fragment.billingApi.launchPurchase(fragment.requireActivity(), purchasePackage, origin, dialogType)
            else -> fragment.billingApi.launchPurchase(fragment.requireActivity(), purchasePackage, origin, dialogType)
        }
    }
}
