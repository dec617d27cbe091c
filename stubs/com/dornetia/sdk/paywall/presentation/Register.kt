// Stand-in for the Dornetia paywall SDK (com.dornetia.sdk, a renamed Superwall SDK; not served): no paywall server,
// so no paywall is ever shown; subscription status is what the app sets.
package com.dornetia.sdk.paywall.presentation

import com.dornetia.sdk.Dornetia
import com.dornetia.sdk.paywall.presentation.internal.state.PaywallSkippedReason

/** No paywall configuration is loaded here, so every placement is skipped as not found. */
fun Dornetia.register(
    placement: String,
    params: Map<String, Any>? = null,
    handler: PaywallPresentationHandler? = null,
) {
    handler?.onSkipHandler?.invoke(PaywallSkippedReason.PlacementNotFound())
}
