// Stand-in for the Dornetia paywall SDK (com.dornetia.sdk, a renamed Superwall SDK; not served): no paywall server,
// so no paywall is ever shown; subscription status is what the app sets.
package com.dornetia.sdk.delegate

sealed class PurchaseResult {
    class Cancelled : PurchaseResult()

    class Purchased : PurchaseResult()

    data class Failed(val errorMessage: String) : PurchaseResult()
}
