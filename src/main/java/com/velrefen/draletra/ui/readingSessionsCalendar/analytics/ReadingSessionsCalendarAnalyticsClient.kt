/*
 * Sends each calendar action to Firebase Analytics as a named event with no parameters.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class ReadingSessionsCalendarAnalyticsClient : ReadingSessionsCalendarAnalytics {
    /**
     * Lazy, so the Firebase Analytics instance is only fetched when the first event is logged.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy { Firebase.analytics }

    override fun openCalendar() {
        firebaseAnalytics.logEvent("open_calendar", null)
    }

    override fun shareCalendar() {
        firebaseAnalytics.logEvent("share_calendar", null)
    }

    companion object
}
