/*
 * Events from the session list: a bare signal, or a session paired with a show-more flag.
 */
package com.velrefen.draletra.ui.session.models

import com.velrefen.draletra.models.book.ReadingSessionModel

sealed class SessionListUserEvents {
    object ShowPro : SessionListUserEvents()
    data class ShowMore(
        val readingSessionModel: ReadingSessionModel,
        val showMore: Boolean
    ) : SessionListUserEvents()
}
