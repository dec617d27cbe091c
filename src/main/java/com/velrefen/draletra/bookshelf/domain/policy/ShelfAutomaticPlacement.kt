/*
 * Pairs a shelf arrangement with a map of appearances keyed by string.
 */
package com.velrefen.draletra.bookshelf.domain.policy

import com.velrefen.draletra.bookshelf.domain.model.BookShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement

data class ShelfAutomaticPlacement(
    val arrangement: ShelfArrangement,
    val appearances: Map<String, BookShelfAppearance>
)
