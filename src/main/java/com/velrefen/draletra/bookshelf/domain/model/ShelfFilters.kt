/*
 * Holds three independent hide flags; any combination, including all true, is representable.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class ShelfFilters(
    val hideFinished: Boolean,
    val hideUnstarted: Boolean,
    val hideAbandoned: Boolean,
)
