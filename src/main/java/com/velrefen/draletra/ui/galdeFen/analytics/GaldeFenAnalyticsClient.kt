/*
 * Sends the two GaldeFenAnalytics events to Firebase Analytics. Each method puts the type's value
 * and the variant into a Bundle under the keys type and variant. It then logs the Bundle as
 * re_engagement_shown or re_engagement_opened.
 */
package com.velrefen.draletra.ui.galdeFen.analytics

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.velrefen.draletra.ui.galdeFen.models.GaldeFenType

class GaldeFenAnalyticsClient : GaldeFenAnalytics {
    /**
     * Lazy, so the Firebase Analytics instance is first fetched when the first event is logged,
     * not when the client is built.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy { Firebase.analytics }

    override fun trackShown(
        type: GaldeFenType,
        variant: String
    ) {
        val params =
            Bundle().apply {
                putString(
                    "type",
                    type.value
                )
                putString(
                    "variant",
                    variant
                )
            }
        // Both methods use the same parameter keys; only the event name differs.
        firebaseAnalytics.logEvent(
            "re_engagement_shown",
            params
        )
    }

    override fun trackOpened(
        type: GaldeFenType,
        variant: String
    ) {
        val params =
            Bundle().apply {
                putString(
                    "type",
                    type.value
                )
                putString(
                    "variant",
                    variant
                )
            }
        firebaseAnalytics.logEvent(
            "re_engagement_opened",
            params
        )
    }
}
