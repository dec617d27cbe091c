/*
 * Sends a named event with a map of parameters, whose values may be null.
 */
package com.velrefen.draletra.ui.onboarding_v2.analytics

interface OnboardingV2Analytics {
    fun track(eventName: String, params: Map<String, Any?>)
}
