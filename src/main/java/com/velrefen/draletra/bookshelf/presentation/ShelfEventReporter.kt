/*
 * Declares the reporter that receives a bookshelf event name, a collection key and a value.
 */
package com.velrefen.draletra.bookshelf.presentation

import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey

/** Reports bookshelf events. */
interface ShelfEventReporter {
    fun report(event: String?, key: ShelfCollectionKey, value: String?)

    companion object
}
