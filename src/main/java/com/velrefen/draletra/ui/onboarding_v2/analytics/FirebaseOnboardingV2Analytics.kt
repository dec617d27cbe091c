package com.velrefen.draletra.ui.onboarding_v2.analytics

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent

/** Sends the onboarding events to Firebase Analytics: Long values as numbers, the rest as text, nulls left out. */
class FirebaseOnboardingV2Analytics : OnboardingV2Analytics {
    private val firebaseAnalytics by lazy { Firebase.analytics }

    override fun track(eventName: String, params: Map<String, Any?>) {
        firebaseAnalytics.logEvent(eventName) {
            params.forEach { (key, value) -> if (value is Long) param(key, value) else if (value != null) param(key, value.toString()) }
        }
    }
}
