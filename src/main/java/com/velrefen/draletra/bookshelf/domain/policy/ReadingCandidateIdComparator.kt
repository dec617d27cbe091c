/*
 * Extends a comparator so that any remaining ties fall back to ascending id order.
 */
package com.velrefen.draletra.bookshelf.domain.policy

import com.velrefen.draletra.bookshelf.domain.model.ShelfBook

internal fun ReadingCandidateIdComparator(
    previousComparator: Comparator<ShelfBook>
): Comparator<ShelfBook> = previousComparator.then(compareBy { it.id })
