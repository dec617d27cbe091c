/*
 * On each call, reads the OfferingsCache and uses a mode fixed at construction to return either a
 * nested value of the cached offerings or a collection derived from them.
 */
package app.core

import com.revenuecat.purchases.common.offerings.OfferingsCache

// mode selects which value is read from the cached offerings
class OfferingsLookupLambda(private val offeringsCache: OfferingsCache, private val mode: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        // Mode 0 returns null when the cache or its nested field is empty; every other mode,
        // negatives included, takes the second branch.
        return when (mode) {
            0 -> {
                val offerings = offeringsCache.b()
                if (offerings != null) {
                    val offering = offerings.a
                    if (offering != null) {
                        return offering.a
                    }
                }
                null
            }

            else -> {
                val offerings = offeringsCache.b()
                var targetOfferings: Any? = null
                if (offerings != null) {
                    targetOfferings = com.revenuecat.purchases.utils.a(offerings)
                }
                // Both an empty cache and a null derived value give an empty set, so this branch
                // never returns null.
                if (targetOfferings == null) emptySet<Any>() else targetOfferings
            }
        }
    }
}
