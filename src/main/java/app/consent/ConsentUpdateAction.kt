/*
 * Checks on the manager's dispatcher whether consent migration is needed, then asks the consent
 * information for an update through the activity, passing success and failure listeners. The
 * generation number ties each run to the manager's dismiss count, so a run stops once that count
 * has moved on.
 */
package app.consent

import android.app.Activity
import com.google.android.ump.ConsentRequestParameters
import com.velrefen.draletra.helpers.googleads.GoogleAdsConsentManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.withContext

class ConsentUpdateAction(
    private val manager: GoogleAdsConsentManager,
    private val generation: Int,
    private val onComplete: () -> Unit,
    private val activityRef: WeakReference<Activity>,
    
    
    ) {
    suspend operator fun invoke() {
        val needsMigration = try {
            withContext(manager.dispatcher) {
                manager.privacyMigration.isConsentMigrationNeeded()
            }
        } catch (e: Exception) {
            // A failed check still reports completion with false, but only if no newer dismissal
            // has changed the count.
            if (generation == manager.consentFormDismissCount) manager.onConsentUpdated(
                onComplete,
                false
            )
            return
        }
        // A stale run, for example generation 2 when the count is now 3, drops its result without
        // touching consentPending.
        if (generation != manager.consentFormDismissCount) return
        manager.consentPending = needsMigration
        val activity = activityRef.get()

        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            manager.consentInformation.requestConsentInfoUpdate(
                activity,
                ConsentRequestParameters.Builder().build(),
                ConsentInfoSuccessListener(generation, manager, onComplete, needsMigration, activityRef),
                ConsentInfoFailureListener(generation, manager, onComplete, needsMigration)
            )
        } else {
            // No usable activity to request consent info with
            manager.clearActivityReferences(activity)
        }
    }
}
