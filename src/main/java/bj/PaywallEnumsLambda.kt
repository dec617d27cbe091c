/*
 * Holds zero-arity lambdas that each build the kotlinx.serialization serializer for one RevenueCat
 * paywall event enum when invoked, selected by kind.
 */
package bj

import com.revenuecat.purchases.paywalls.events.ExitOfferType
import com.revenuecat.purchases.paywalls.events.PaywallComponentType
import com.revenuecat.purchases.paywalls.events.PaywallEventType

import kotlin.jvm.internal.Lambda

import kotlinx.serialization.internal.a
import kotlinx.serialization.internal.createSimpleEnumSerializer

// Lazily creates the serializer of one of the paywall event enums, chosen by kind.
class PaywallEnumsLambda(arity: Int, val kind: Int) : Lambda<Any>(arity), () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> createSimpleEnumSerializer("com.revenuecat.purchases.paywalls.events.ExitOfferType", ExitOfferType.values())
            // Passes a serial name for each of the eight PaywallComponentType constants, in
            // declaration order, and eight null annotation arrays; kind 1 needs these names,
            // unlike the other kinds, which use createSimpleEnumSerializer.
            1 -> a(
                "com.revenuecat.purchases.paywalls.events.PaywallComponentType",
                PaywallComponentType.values(),
                arrayOf<String?>("tab", "switch", "carousel", "button", "text", "package",
                    "package_selection_sheet", "purchase_button"),
                arrayOf<Array<Annotation>?>(null, null, null, null, null, null, null, null)
            )
            else -> createSimpleEnumSerializer("com.revenuecat.purchases.paywalls.events.PaywallEventType", PaywallEventType.values())
        }
    }

    /**
     * There is one shared instance for each kind, 0, 1 and 2, and any other kind falls through to
     * the PaywallEventType serializer.
     */
    companion object {
        @JvmField
        val EXIT_OFFER_TYPE = PaywallEnumsLambda(0, 0)

        @JvmField
        val PAYWALL_COMPONENT_TYPE = PaywallEnumsLambda(0, 1)

        @JvmField
        val PAYWALL_EVENT_TYPE = PaywallEnumsLambda(0, 2)
    }
}
