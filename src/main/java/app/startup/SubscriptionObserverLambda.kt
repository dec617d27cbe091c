package app.startup

import app.draletra.updates.StateUpdateCollector
import com.velrefen.draletra.DraletraApp
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/** Observes the subscription manager's state and passes each new value to a [StateUpdateCollector]. */
class SubscriptionObserverLambda(private val app: DraletraApp) {
    suspend fun run() {
        val flow = app.subscriptionManager.value.subscriptionState
        // Null states are dropped, and repeated equal states are passed on once. collect suspends
        // for as long as the flow emits.
        flow.filter { it != null }
            .map { it!! }
            .distinctUntilChanged()
            .collect(StateUpdateCollector(app, 1))
    }
}
