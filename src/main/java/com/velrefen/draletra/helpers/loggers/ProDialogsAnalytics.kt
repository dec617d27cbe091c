/*
 * Logs pro-dialog events to Firebase Analytics, each tagged with an action_origin parameter.
 * logProScreenOpened is a fixed-name shortcut over logEvent.
 */
package com.velrefen.draletra.helpers.loggers

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent

internal class ProDialogsAnalytics {
    /**
     * Created lazily, so Firebase.analytics is first read when an event is logged.
     */
    private val analytics by lazy {
        Firebase.analytics
    }

    fun logEvent(
        event: String,
        actionOrigin: String,
    ) {
        analytics.logEvent(event) {
            param("action_origin", actionOrigin)
        }
    }

    fun logProScreenOpened(actionOrigin: String) = logEvent("pro_screen_opened", actionOrigin)
}
