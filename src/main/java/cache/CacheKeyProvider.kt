/*
 * Returns a cache key string chosen by kind. Kinds 0 and 6 prefix a package-style name onto
 * deviceCache.b_3. Kind 3 returns deviceCache.n() as is, and the other numbered kinds append a
 * suffix to it. Any kind outside 0 to 13, negatives included, falls back to deviceCache.o().
 */
package cache

import com.revenuecat.purchases.common.caching.DeviceCache
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

public class CacheKeyProvider(
    @JvmField val deviceCache: DeviceCache,
    @JvmField val kind: Int
) : Lambda<String>(0), Function0<String> {
    public override fun invoke(): String {
        when (kind) {
            0 -> return "com.revenuecat.purchases.${deviceCache.b_3}"
            1 -> return "${deviceCache.n()}.new"
            2 -> return "${deviceCache.n()}.purchaserInfoLastUpdated"
            3 -> return deviceCache.n()
            4 -> return "${deviceCache.n()}.tokens"
            5 -> return "${deviceCache.n()}.offeringsResponse"
            6 -> return "com.revenuecat.purchases.offeringsResponseChecksum.${deviceCache.b_3}"
            // Produces exactly the same key as kind 5, so both kinds read and write one entry.
            7 -> return "${deviceCache.n()}.offeringsResponse"
            8 -> return "${deviceCache.n()}.productEntitlementMapping"
            9 -> return "${deviceCache.n()}.productEntitlementMappingLastUpdated"
            10 -> return "${deviceCache.n()}.pelleTra"
            11 -> return "${deviceCache.n()}.tokensV2"
            12 -> return "${deviceCache.n()}.virtualCurrencies"
            13 -> return "${deviceCache.n()}.virtualCurrenciesLastUpdated"
            else -> return deviceCache.o()
        }
    }
}
