/*
 * Sends each onboarding event to Firebase Analytics under a fixed event name. The start, skip and
 * completion events carry no parameters. The step-viewed and step-completed events carry the step
 * name and the step index.
 */
package com.velrefen.draletra.ui.onboarding.analytics

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent

class OnboardingAnalyticsClient: OnboardingAnalytics {
    /**
     * Created lazily, so Firebase Analytics is only looked up when the first event is sent.
     */
    private val firebaseAnalytics by lazy { Firebase.analytics }

    override fun trackOnboardingStarted() {
        firebaseAnalytics.logEvent("onboarding_started", null)
    }

    override fun trackStepCompleted(stepIndex: Int, stepName: String) {
        firebaseAnalytics.logEvent("onboarding_step_completed") {
            param("step_name", stepName)
            // The step index is sent as a Long parameter, for example step 3 as 3L.
            param("step_index", stepIndex.toLong())
        }
    }

    override fun trackOnboardingSkipped() {
        firebaseAnalytics.logEvent("onboarding_skipped", null)
    }

    override fun trackOnboardingCompleted() {
        firebaseAnalytics.logEvent("onboarding_completed", null)
    }

    override fun trackStepViewed(stepIndex: Int, stepName: String) {
        firebaseAnalytics.logEvent("onboarding_step_viewed") {
            param("step_name", stepName)
            param("step_index", stepIndex.toLong())
        }
    }

    companion object
}
