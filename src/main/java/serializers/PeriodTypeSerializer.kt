/*
 * Returns RevenueCat's generated kotlinx serializer for PeriodType on each call.
 */
package serializers

import com.revenuecat.purchases.PeriodType
import kotlinx.serialization.KSerializer

val PeriodTypeSerializer: () -> KSerializer<PeriodType> = { PeriodType.serializer() }
