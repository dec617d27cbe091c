/*
 * Exposes a function that builds a new ArrayListSerializer over BackendEvent.Ad.serializer() on
 * every call.
 */
package app.serialization2

import com.revenuecat.purchases.common.events.BackendEvent
import kotlinx.serialization.internal.ArrayListSerializer

object BackendEventListSerializerProvider {
    val EVENT_LIST_SERIALIZER: () -> ArrayListSerializer<BackendEvent.Ad> = {
        ArrayListSerializer(
            BackendEvent.Ad.serializer()
        )
    }
}
