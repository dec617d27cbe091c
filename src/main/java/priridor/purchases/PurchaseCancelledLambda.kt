/*
 * When invoked, it reports a user cancellation as a PurchaseCancelledError through
 * onPurchasesFailedToUpdate on the result of wrapper.h(), and does nothing when that result is
 * null.
 */
package priridor.purchases

import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.simulatedstore.SimulatedStoreBillingWrapper

class PurchaseCancelledLambda(private val wrapper: SimulatedStoreBillingWrapper) : Function0<Unit> {
    override fun invoke() {
        wrapper.h()?.onPurchasesFailedToUpdate(
            PurchasesError(PurchasesErrorCode.PurchaseCancelledError, "Purchase cancelled by user"),
        )
    }
}
