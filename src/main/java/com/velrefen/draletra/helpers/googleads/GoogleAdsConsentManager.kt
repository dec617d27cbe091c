/*
 * Tracks ad consent state and exposes two StateFlows: whether ads may be requested, and whether a
 * privacy options entry point is required. Opening the consent form, or clearing a form for its
 * activity, bumps generation, which GoogleAdsHelper compares to discard ad work begun under older
 * consent state. onConsentUpdated closes the form and records whether ads should be requested.
 * updateAdsAllowed then requires that flag, no open form and UMP's canRequestAds, and runs the
 * legacy privacy migration check once in the background before allowing ads.
 */
package com.velrefen.draletra.helpers.googleads

import android.app.Activity
import android.content.Context
import app.consent.ConsentUpdateAction
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoogleAdsConsentManager(
    context: Context,
    val scope: CoroutineScope,
    val dispatcher: CoroutineDispatcher,
    val privacyMigration: LegacyAdPrivacyMigration
) {
    private val appContext = context.applicationContext
    val consentInformation = UserMessagingPlatform.getConsentInformation(appContext)

    private val adsAllowedFlow = MutableStateFlow(false)
    val adsAllowed = adsAllowedFlow.asStateFlow()

    val privacyOptionsRequiredFlow = MutableStateFlow(false)
    val privacyOptionsRequired = privacyOptionsRequiredFlow.asStateFlow()

    internal var consentObtained = false
    private var shouldRequestConsent = false
    private var loadInProgress = false

    var privacyFormActive = false
    var consentFormActive = false

    /**
     * Succeeds when the migration check finishes without throwing, and then clears consentPending.
     * Any exception yields false, so updateAdsAllowed leaves consentObtained false and tries again
     * on its next call.
     */
    internal suspend fun requestConsentInfo(): Boolean = try {
        withContext(dispatcher) {
            privacyMigration.isConsentMigrationNeeded()
        }
        consentPending = false
        true
    } catch (_: Exception) {
        false
    }

    /**
     * Starts at 0 and only increases: it is bumped when a consent form opens and when a form is
     * cleared for its activity.
     */
    var generation = 0
        private set
    var consentPending = false
    var privacyFormDismissCount = 0
    var consentFormDismissCount = 0
    var privacyFormActivity: WeakReference<Activity>? = null
    internal var consentFormActivity: WeakReference<Activity>? = null

    fun isAdRequestAllowed(): Boolean =
        consentObtained && shouldRequestConsent && !consentFormActive && !privacyFormActive && consentInformation.canRequestAds()

    /**
     * Clears whichever open form belongs to activity, or every open form when activity is null; a
     * form shown for another activity is left open. Example: consent form open for A, privacy form
     * open for B, call with A. Only the consent form is cleared, generation rises by one, and ads
     * turn off because shouldRequestConsent is reset.
     */
    fun clearActivityReferences(activity: Activity?) {
        val removeConsent =
            consentFormActive && (activity == null || consentFormActivity?.get() === activity)
        val removePrivacy =
            privacyFormActive && (activity == null || privacyFormActivity?.get() === activity)

        if (removeConsent || removePrivacy) {
            generation += 1
            shouldRequestConsent = false
            updateAdsAllowed()
        }

        if (removeConsent) {
            consentFormDismissCount += 1
            consentFormActive = false
            consentFormActivity = null
        }
        if (removePrivacy) {
            privacyFormDismissCount += 1
            privacyFormActive = false
            privacyFormActivity = null
        }
    }

    /**
     * Closes the consent form and applies its outcome. Both flows are refreshed before onComplete
     * runs, so the callback sees the new values.
     */
    fun onConsentUpdated(onComplete: () -> Unit, shouldRequest: Boolean) {
        consentFormActive = false
        shouldRequestConsent = shouldRequest
        consentFormActivity = null
        updatePrivacyOptionsRequirement()
        updateAdsAllowed()
        onComplete()
    }

    fun showConsentForm(activity: Activity, onComplete: () -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) return

        // Each call takes a fresh id by pre-incrementing consentFormDismissCount, the same counter
        // clearActivityReferences increments. Ads are switched off before the flow is launched
        // with only a weak reference to the activity.
        val dialogId = ++consentFormDismissCount
        generation += 1

        consentFormActivity = WeakReference(activity)
        shouldRequestConsent = false
        consentFormActive = true
        adsAllowedFlow.value = false

        val activityRef = WeakReference(activity)

        // The consent flow asks UMP for the consent info first and then loads the form.
        scope.launch(Dispatchers.Main) { ConsentUpdateAction(this@GoogleAdsConsentManager, dialogId, onComplete, activityRef)() }
    }

    fun updatePrivacyOptionsRequirement() {
        privacyOptionsRequiredFlow.value =
            consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    fun isPrivacyOptionsRequired(): Boolean = privacyOptionsRequiredFlow.value

    /**
     * Example: shouldRequestConsent is true, no form is open, canRequestAds is true and
     * consentObtained is false. The first call starts one background check and leaves the flow
     * unchanged. If the check succeeds, the recursive call finds consentObtained true and sets the
     * flow to true. Calls made while the check runs return early on loadInProgress.
     */
    fun updateAdsAllowed() {
        if (!shouldRequestConsent || consentFormActive || privacyFormActive || !consentInformation.canRequestAds()) {
            adsAllowedFlow.value = false
            return
        }

        if (consentObtained) {
            adsAllowedFlow.value = true
            return
        }

        if (loadInProgress) return
        loadInProgress = true

        scope.launch(dispatcher) {
            val obtained = requestConsentInfo()
            consentObtained = obtained
            loadInProgress = false
            if (obtained) {
                updateAdsAllowed()
            }
        }
    }
}
