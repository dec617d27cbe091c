/*
 * Wraps a fixed CustomerInfo so that invoking this no-argument function hands it to the callback
 * as a successful Result.
 */
package app.core

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.utils.Result

class CustomerInfoCallbackLambda(
    private val callback: (Result<CustomerInfo>) -> Unit,
    private val customerInfo: CustomerInfo
) : Function0<Unit> {
    override fun invoke() {
        val success = Result.Success(customerInfo)
        callback(success)
    }
}
