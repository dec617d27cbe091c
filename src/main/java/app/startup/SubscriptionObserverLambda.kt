package app.startup

import app.draletra.updates.StateUpdateCollector
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.subscription.isSubscribed
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/** Observes the subscription manager's state and passes each new value to a [StateUpdateCollector]. */
class SubscriptionObserverLambda(private val app: DraletraApp) {
    suspend fun run() {
        val flow = app.subscriptionManager.value.subscriptionState
        // Unknown states are dropped, the others passed on as subscribed or not, and repeated equal
        // values are passed on once. collect suspends for as long as the flow emits.
        flow.filter { it != SubscriptionState.Unknown }
            .map { it.isSubscribed }
            .distinctUntilChanged()
            .collect(StateUpdateCollector(app, 1))
    }
}
