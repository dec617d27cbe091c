/*
 * Collects subscription status changes only while the owner is at least STARTED and restarts
 * collection each time it returns to that state.
 */
package subscription

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.subscription.SubscriptionManager

class LifecycleSubscriptionObserver(
    private val owner: LifecycleOwner,
    private val subscriptionManager: SubscriptionManager,
    private val onChanged: (Boolean) -> Unit
) {
    suspend fun observe() {
        // Built once outside repeatOnLifecycle so its last value survives restarts, and the same
        // status seen after a restart does not call onChanged again.
        val collector = DistinctBooleanCollector(onChanged)
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            SubscriptionChangesObserver(subscriptionManager, collector).observe()
        }
    }
}
