/*
 * Checks that SubscriptionChangesObserver reports false at once for a fresh SubscriptionManager
 * and a single true after activate is called twice.
 */
package subscription

import com.velrefen.draletra.subscription.SubscriptionManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

class SubscriptionChangesObserverTest {

    @Test
    fun unpaidUserIsReportedNotProUntilProIsActivatedOnce() = runBlocking {
        val manager = SubscriptionManager()
        val reported = mutableListOf<Boolean>()
        // Undispatched on Unconfined, the observer runs inline until it first suspends, so the
        // initial false is recorded before the next assertion.
        val job = launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
            SubscriptionChangesObserver(manager, DistinctBooleanCollector { reported += it }).observe()
        }

        assertEquals(listOf(false), reported)

        SubscriptionManager.activate(manager)
        SubscriptionManager.activate(manager)
        yield()

        assertEquals(listOf(false, true), reported)
        job.cancel()
    }
}
