/*
 * Checks ProFeaturesClient, which combines SubscriptionManager state with the pro_features flags
 * from remote config. Without an active subscription both features stay closed, except that the
 * first flag set to false opens hasAllReadingSessions; with no flags at all only subscribers get
 * them.
 */
package com.velrefen.draletra.proFeatures

import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.network.remoteconfig.models.ProFeaturesFirebaseModel
import com.velrefen.draletra.subscription.SubscriptionManager
import java.lang.reflect.Proxy
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ProFeaturesClientTest {

    /** Remote config as the server would answer it: only the pro_features value is read here. */
    private fun remoteConfig(proFeatures: ProFeaturesFirebaseModel?): FirebaseRemoteConfig =
        Proxy.newProxyInstance(
            FirebaseRemoteConfig::class.java.classLoader,
            arrayOf(FirebaseRemoteConfig::class.java),
        ) { _, method, _ ->
            if (method.name == "getProFeatures") proFeatures else throw UnsupportedOperationException(method.name)
        } as FirebaseRemoteConfig

    @Test
    fun gatedFeaturesOpenOnlyOnceTheSubscriptionIsActive() {
        val manager = SubscriptionManager()
        val client = ProFeaturesClient(manager, remoteConfig(ProFeaturesFirebaseModel(true, true, true)))
        assertFalse(client.hasAllReadingSessions())
        assertFalse(client.hasBookReadingSessionsStats())

        // Activating after the client is built still opens the features, so the client reads
        // subscription state on each call rather than at construction.
        manager.activatePro()

        assertTrue(client.hasAllReadingSessions())
        assertTrue(client.hasBookReadingSessionsStats())
    }

    @Test
    fun aRemoteFlagSetToFalseOpensOnlyThatFeatureToFreeUsers() {
        // Only the first flag is false here, opening hasAllReadingSessions to a free user while
        // the stats stay gated.
        val client = ProFeaturesClient(SubscriptionManager(), remoteConfig(ProFeaturesFirebaseModel(false, true, true)))
        assertTrue(client.hasAllReadingSessions())
        assertFalse(client.hasBookReadingSessionsStats())
    }

    @Test
    fun withoutRemoteFlagsOnlySubscribersGetTheFeatures() {
        val client = ProFeaturesClient(SubscriptionManager(), remoteConfig(null))
        assertFalse(client.hasAllReadingSessions())
        assertFalse(client.hasBookReadingSessionsStats())
    }
}
