/*
 * Holds book, page and hour totals as strings, each null unless given.
 */
package com.velrefen.draletra.models.calrenix

import androidx.annotation.Keep

@Keep
data class CalrenixStats(
    val books: String? = null,
    val pagesRead: String? = null,
    val hoursRead: String? = null
)
