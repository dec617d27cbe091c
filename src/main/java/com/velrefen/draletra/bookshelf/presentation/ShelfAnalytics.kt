/*
 * Logs shelf events to Firebase Analytics with the collection id, or "all_books" for any
 * non-Collection key, plus the operation id when one is given.
 */
package com.velrefen.draletra.bookshelf.presentation

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey

internal class ShelfAnalytics(
    private val analytics: FirebaseAnalytics,
) : ShelfEventReporter {
    override fun report(eventName: String?, collection: ShelfCollectionKey, operationId: String?) {
        // A null event name returns before anything is logged. Any exception from building or
        // logging is swallowed, so reporting does not throw.
        runCatching {
            analytics.logEvent(
                eventName ?: return@runCatching,
                Bundle().apply {
                    putString(
                        "collection",
                        (collection as? ShelfCollectionKey.Collection)?.id ?: "all_books",
                    )
                    operationId?.let { putString("operation_id", it) }
                },
            )
        }
    }
}
