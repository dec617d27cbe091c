/*
 * Returns RevenueCat's generated kotlinx serializer for OwnershipType on each call.
 */
package serializers

import com.revenuecat.purchases.OwnershipType
import kotlinx.serialization.KSerializer

val OwnershipTypeSerializer: () -> KSerializer<OwnershipType> = { OwnershipType.serializer() }
