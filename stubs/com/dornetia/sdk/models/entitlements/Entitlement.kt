// Stand-in for the Dornetia paywall SDK (com.dornetia.sdk, a renamed Superwall SDK; not served): no paywall server,
// so no paywall is ever shown; subscription status is what the app sets.
package com.dornetia.sdk.models.entitlements

data class Entitlement(
    val id: String,
    val type: Type = Type.SERVICE_LEVEL,
) {
    enum class Type { SERVICE_LEVEL }
}
