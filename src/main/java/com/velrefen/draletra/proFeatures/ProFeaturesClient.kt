/*
 * Decides feature access by combining the subscription state with feature flags from remote
 * config.
 */
package com.velrefen.draletra.proFeatures

import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.network.remoteconfig.models.ProFeaturesFirebaseModel
import com.velrefen.draletra.subscription.SubscriptionManager

class ProFeaturesClient(
    private val subscriptionManager: SubscriptionManager,
    firebaseRemoteConfig: FirebaseRemoteConfig
) : ProFeatures {

    /**
     * Read once at construction, so later remote-config changes are not seen by this instance.
     */
    private val proFeaturesModel: ProFeaturesFirebaseModel? = firebaseRemoteConfig.proFeatures

    // Subscribers always have access; others only when the remote flag is explicitly false
    override fun hasBookReadingSessionsStats(): Boolean =
        subscriptionManager.hasActiveSubscription() || proFeaturesModel?.bookReadingSessionsStats == false

    /**
     * Same rule as above; a null model or a null flag grants nothing without a subscription.
     */
    override fun hasAllReadingSessions(): Boolean =
        subscriptionManager.hasActiveSubscription() || proFeaturesModel?.allReadingSessions == false
}
