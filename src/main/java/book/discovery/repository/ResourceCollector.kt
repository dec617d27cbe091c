/*
 * Wraps a downstream collector, storing each resource in a shared reference before forwarding it.
 */
package book.discovery.repository

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryResource
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class ResourceCollector<T>(
    private val resultRef: Ref.ObjectRef<DiscoveryResource<T?>?>,
    private val downstream: FlowCollector<DiscoveryResource<T?>>,
) : FlowCollector<DiscoveryResource<T?>> {
    override suspend fun emit(value: DiscoveryResource<T?>) {
        // Stored first, so the reference holds this value even when the downstream emit throws.
        resultRef.element = value
        downstream.emit(value)
    }
}
