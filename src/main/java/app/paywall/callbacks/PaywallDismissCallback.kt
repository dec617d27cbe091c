/*
 * Forwards a paywall dismissal to the coordinator's delivery with the fixed target, ignoring the
 * paywall info and the result it receives.
 */
package app.paywall.callbacks

import com.dornetia.sdk.paywall.presentation.PaywallInfo
import com.dornetia.sdk.paywall.presentation.internal.state.PaywallResult
import com.velrefen.draletra.ui.pro.helpers.PaywallCoordinator

class PaywallDismissCallback(val coordinator: PaywallCoordinator, val target: Int) :
    (PaywallInfo, PaywallResult) -> Unit {
    override fun invoke(info: PaywallInfo, result: PaywallResult) {
        coordinator.dornetiaDelivery.deliver(target)
    }
}
