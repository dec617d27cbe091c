/*
 * Streams the discovery deck: each invoke creates fresh mutable holders for the previous state,
 * the last fallback order and a Random seeded with seed, hands them to a DiscoveryDeckMapFlow over
 * the repository's catalog flow, and emits all of its values into the collector.
 */
package app.discovery3

import com.velrefen.draletra.book_discovery.domain.usecase.DiscoveryDeckMapFlow
import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryDeckUseCase
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class DeckObserverLambda(
    private val seed: Long,
    private val useCase: ObserveDiscoveryDeckUseCase
) : suspend FlowCollector<Any?>.() -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val previousState = Ref.ObjectRef<Any?>()

        val lastFallbackOrder = Ref.ObjectRef<List<Any?>>()
        lastFallbackOrder.element = emptyList()

        val random = Ref.ObjectRef<Random>()
        // Because it is seeded, every new collection starts from the same random sequence.
        random.element = Random(seed)

        val catalogFlow = useCase.repository.observeCatalogAll()

        val flow = DiscoveryDeckMapFlow(catalogFlow, previousState, lastFallbackOrder, random, seed, useCase)
        collector.emitAll(flow)
    }
}
