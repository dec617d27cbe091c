/*
 * When invoked, it may write a debug log line and then reports a TestStoreSimulatedPurchaseError
 * through onPurchasesFailedToUpdate on the result of wrapper.h(). The report is skipped when that
 * result is null.
 */
package priridor.purchases

import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.common.Config
import com.revenuecat.purchases.simulatedstore.SimulatedStoreBillingWrapper
import logging.LogFormatter

class SimulatedPurchaseErrorLambda(private val wrapper: SimulatedStoreBillingWrapper) : Function0<Unit> {
    override fun invoke() {
        // Enum compareTo follows declaration order, so logging runs when Config.a is declared no
        // later than DEBUG.
        val level = LogLevel.DEBUG
        // Only log when the configured level allows debug output
        if (Config.a.compareTo(level) <= 0) {
            LogFormatter.log(level, StringBuilder("[Purchases] - "), "tag")
        }
        wrapper.h()?.onPurchasesFailedToUpdate(
            PurchasesError(PurchasesErrorCode.TestStoreSimulatedPurchaseError, "Simulated error successfully."),
        )
    }
}
