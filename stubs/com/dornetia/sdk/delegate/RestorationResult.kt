// Stand-in for the Dornetia paywall SDK (com.dornetia.sdk, a renamed Superwall SDK; not served): no paywall server,
// so no paywall is ever shown; subscription status is what the app sets.
package com.dornetia.sdk.delegate

sealed class RestorationResult {
    class Restored : RestorationResult()

    class Failed(val error: Throwable?) : RestorationResult()
}
