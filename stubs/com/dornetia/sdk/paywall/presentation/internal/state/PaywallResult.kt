// Stand-in for the Dornetia paywall SDK (com.dornetia.sdk, a renamed Superwall SDK; not served): no paywall server,
// so no paywall is ever shown; subscription status is what the app sets.
package com.dornetia.sdk.paywall.presentation.internal.state

sealed class PaywallResult {
    data class Purchased(val productId: String) : PaywallResult()

    class Declined : PaywallResult()

    class Restored : PaywallResult()
}
