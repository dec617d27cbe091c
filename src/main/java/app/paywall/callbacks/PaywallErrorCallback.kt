/*
 * Reports a skipped or failed paywall by delivering the fixed target through the coordinator, the
 * same way a dismissal is reported.
 */
package app.paywall.callbacks

import com.dornetia.sdk.paywall.presentation.internal.state.PaywallSkippedReason
import com.velrefen.draletra.ui.pro.helpers.PaywallCoordinator

// Mode 0 handles a skipped paywall, any other mode a failure.
class PaywallErrorCallback(
    val coordinator: PaywallCoordinator,
    val target: Int,
    val mode: Int,
) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // These casts only check the value's type: a value of another type throws before
                // anything is delivered.
                value as PaywallSkippedReason
                coordinator.dornetiaDelivery.deliver(target)
            }
            else -> {
                value as Throwable
                coordinator.dornetiaDelivery.deliver(target)
            }
        }
    }
}
