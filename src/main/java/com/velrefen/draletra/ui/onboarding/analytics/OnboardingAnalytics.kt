/*
 * Declares the onboarding analytics events: start, skip, completion, and each step viewed or
 * completed.
 */
package com.velrefen.draletra.ui.onboarding.analytics

interface OnboardingAnalytics {
    fun trackOnboardingStarted()
    fun trackStepCompleted(stepIndex: Int, stepName: String)
    fun trackOnboardingSkipped()
    fun trackOnboardingCompleted()
    fun trackStepViewed(stepIndex: Int, stepName: String)
}
