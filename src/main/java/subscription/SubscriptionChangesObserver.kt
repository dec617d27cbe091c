/*
 * Maps the manager's state flow to its subscribed flag and passes it to the given collector;
 * distinctUntilChanged drops repeats within one collection, while the collector drops them across
 * collections.
 */
package subscription

import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.isSubscribed
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SubscriptionChangesObserver(
    private val subscriptionManager: SubscriptionManager,
    private val collector: DistinctBooleanCollector
) {
    suspend fun observe() {
        subscriptionManager.stateFlow
            .map { it.isSubscribed }
            .distinctUntilChanged()
            .collect(collector)
    }
}
