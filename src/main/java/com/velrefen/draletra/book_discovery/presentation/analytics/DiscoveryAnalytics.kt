/*
 * Sends a named Firebase Analytics event, adding a catalog book id and the lowercased name of a
 * presentation as parameters when they are given.
 */
package com.velrefen.draletra.book_discovery.presentation.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPresentation

class DiscoveryAnalytics(private val firebaseAnalytics: FirebaseAnalytics) {
    fun logEvent(
        eventName: String,
        catalogBookId: Long? = null,
        presentation: DiscoveryPresentation? = null,
    ) {
        // Each parameter is added only when its argument is non-null, so a call with neither still
        // logs the event, with an empty bundle.
        val params =
                Bundle().apply {
                    catalogBookId?.let { putLong("catalog_book_id", it) }
                    presentation?.let { putString("presentation", it.name.lowercase()) }
                }

        firebaseAnalytics.logEvent(eventName, params)
    }
}
