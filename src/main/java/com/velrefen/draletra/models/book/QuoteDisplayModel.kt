/*
 * Display form of a saved quote, with text, image data, page and dates.
 */
package com.velrefen.draletra.models.book

import androidx.annotation.Keep

@Keep
open class QuoteDisplayModel {
    var title: String? = null
    var localId: String = ""
    var quote: String? = null
    var pageNumber: String? = null
    var imageByte: String? = null
    var photoUrl: String? = null
    var bookId: String? = null
    var createdAt: Long? = null
    var dateAddedString: String? = null
    var dateAdded: Long? = null

    /**
     * Matches on localId only, so copies differing in text or image compare equal.
     */
    override fun equals(other: Any?) =
        other is QuoteDisplayModel && localId == other.localId
}
