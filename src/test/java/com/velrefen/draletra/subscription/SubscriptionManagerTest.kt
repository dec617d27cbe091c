/*
 * Tests SubscriptionManager while no store is set up. It starts Unknown, reports no subscription
 * through each check and owns no ids. Once its state is set to Free, refreshProStatus moves it to
 * Active.
 */
package com.velrefen.draletra.subscription

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SubscriptionManagerTest {

    @Test
    fun startsUnpaidAndOwnsNothingWhileTheStoreIsNotConfigured() = runBlocking {
        val manager = SubscriptionManager()
        assertEquals(SubscriptionState.Unknown, manager.subscriptionState.value)
        assertFalse(manager.isSubscribed())
        assertFalse(manager.isSubscribedSuspend())
        assertEquals(emptySet<String>(), manager.getOwnedSubscriptionIds())
    }

    @Test
    fun aFreeStateStaysUnpaidAndARedeemedProGrantActivates() {
        val manager = SubscriptionManager()
        // The state is set directly so the test starts from Free, which isPro reports as unpaid.
        manager.state.value = SubscriptionState.Free
        assertFalse(manager.isPro())

        manager.refreshProStatus()

        // After the refresh, stateFlow, isProUser and hasActiveSubscription all report the Active
        // state.
        assertEquals(SubscriptionState.Active(), manager.stateFlow.value)
        assertTrue(manager.isProUser())
        assertTrue(manager.hasActiveSubscription())
    }
}
