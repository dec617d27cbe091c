/*
 * Carries one saved thought for display. Equality and hashing use only localId, so instances
 * sharing a localId count as the same item in sets and maps.
 */
package com.velrefen.draletra.models.book

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ThoughtDisplayModel {
    var pageNumber: String? = null
    var dateAdded: Long? = null
    var thought: String? = null
    var title: String? = null
    var bookId: String? = null
    var localId: String = ""

    override fun equals(other: Any?): Boolean {
        return if (other is ThoughtDisplayModel){
            localId == other.localId
        }else{
            false
        }
    }

    var dateAddedString: String? = null
        get() {
            val formatter = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            // A null dateAdded falls back to the current time, so this getter never returns null,
            // and any assigned value is ignored.
            return formatter.format(dateAdded ?: Date().time)
        }
        set(value) {
            field = value
        }

    override fun hashCode(): Int {
        return localId.hashCode()
    }
}
