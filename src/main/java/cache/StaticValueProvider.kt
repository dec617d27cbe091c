/*
 * Returns a fixed value picked by kind. Kind 0 gives the literal string storefrontCacheKey. Every
 * other kind returns whatever EnumsKt.b builds from the PurchasesAreCompletedBy class name and its
 * values.
 */
package cache

import com.revenuecat.purchases.PurchasesAreCompletedBy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlinx.serialization.internal.EnumsKt

public class StaticValueProvider(arity: Int, @JvmField val kind: Int) : Lambda<Any>(arity), Function0<Any> {
    public override fun invoke(): Any {
        when (kind) {
            0 -> return "storefrontCacheKey"
            else -> return EnumsKt.b(
                "com.revenuecat.purchases.PurchasesAreCompletedBy",
                PurchasesAreCompletedBy.values()
            )
        }
    }

    /**
     * One shared instance per kind, both with arity 0, so callers need not allocate new providers.
     */
    public companion object {
        @JvmField
        public val keyProvider: StaticValueProvider = StaticValueProvider(0, 0)

        @JvmField
        public val enumValuesProvider: StaticValueProvider = StaticValueProvider(0, 1)
    }
}
