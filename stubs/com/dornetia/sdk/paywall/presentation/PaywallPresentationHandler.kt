// Stand-in for the Dornetia paywall SDK (com.dornetia.sdk, a renamed Superwall SDK; not served): no paywall server,
// so no paywall is ever shown; subscription status is what the app sets.
package com.dornetia.sdk.paywall.presentation

import com.dornetia.sdk.paywall.presentation.internal.state.PaywallResult
import com.dornetia.sdk.paywall.presentation.internal.state.PaywallSkippedReason

class PaywallPresentationHandler {
    internal var onDismissHandler: ((PaywallInfo, PaywallResult) -> Unit)? = null
    internal var onErrorHandler: ((Throwable) -> Unit)? = null
    internal var onSkipHandler: ((PaywallSkippedReason) -> Unit)? = null

    fun onDismiss(handler: (PaywallInfo, PaywallResult) -> Unit) {
        onDismissHandler = handler
    }

    fun onError(handler: (Throwable) -> Unit) {
        onErrorHandler = handler
    }

    fun onSkip(handler: (PaywallSkippedReason) -> Unit) {
        onSkipHandler = handler
    }
}
