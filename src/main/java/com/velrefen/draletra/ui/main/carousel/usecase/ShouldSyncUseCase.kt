/*
 * Offers two account sync steps for the carousel, and the dispatcher is public so callers choose
 * where to run them. syncAccount does nothing while sync is paused. Otherwise it subscribes the
 * signed-in user's email with the current paid status, then clears the data store cache, and
 * records any throwable to Crashlytics instead of rethrowing. shouldSync returns false at the
 * first failed check (subscription, signed-in user, app-wide block, network). Only when all checks
 * pass does it wait 700 ms, start an upload of changes and return true.
 */
package com.velrefen.draletra.ui.main.carousel.usecase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseUser
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.network.datasource.CloudSyncManager
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscribeMailchimpContact
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay

class ShouldSyncUseCase(
    private val dataStoreManager: DataStoreManager,
    private val cloudSyncManager: CloudSyncManager,
    val dispatcher: CoroutineDispatcher,
    private val networkConnectionManager: NetworkConnectionManager,
    private val subscriptionManager: SubscriptionManager,
) {

    suspend fun syncAccount() {
        if (dataStoreManager.isSyncPaused()) return
        try {
            // With no current user or no email, nothing is subscribed and the cache is kept.
            ParseUser.getCurrentUser()?.email?.let { email ->
                email.subscribeMailchimpContact(
                    isPaid = subscriptionManager.isActive(),
                )
                // The cache is cleared only after subscribeMailchimpContact returns without throwing.
                dataStoreManager.clearCache()
            }
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    suspend fun shouldSync(): Boolean {
        if (!subscriptionManager.isActive()) return false
        if (ParseUser.getCurrentUser() == null) return false
        if (DraletraApp.isSyncBlocked) return false
        if (!networkConnectionManager.isNetworkAvailable()) return false

        delay(700)
        // The true result only means the checks passed and uploadChanges returned, not that the
        // upload succeeded. The onFinally callback is empty.
        cloudSyncManager.uploadChanges(
            onFinally = {
            }
        )
        return true
    }
}
