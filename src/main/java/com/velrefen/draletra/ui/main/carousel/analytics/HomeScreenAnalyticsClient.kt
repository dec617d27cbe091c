/*
 * Sends home screen logging to Firebase. Load completion becomes an analytics event with no
 * parameters, and exceptions go to Crashlytics as non-fatal records.
 */
package com.velrefen.draletra.ui.main.carousel.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

class HomeScreenAnalyticsClient : HomeScreenAnalytics {

    private val firebaseAnalytics: FirebaseAnalytics by lazy { Firebase.analytics }
    /**
     * Held as a Lazy object rather than a delegate, so the Crashlytics instance is read through
     * value and fetched only when the first exception is logged.
     */
    private val crashlytics = lazy { FirebaseCrashlytics.getInstance() }

    override fun logHomeScreenLoadComplete() {
        firebaseAnalytics.logEvent("homepage_load_complete", null)
    }

    override fun logException(exception: Exception) {
        crashlytics.value.recordException(exception)
    }
}
