/*
 * Extends a comparator so that books it ties on are ordered newest addedAtMillis first.
 */
package com.velrefen.draletra.bookshelf.domain.policy

import com.velrefen.draletra.bookshelf.domain.model.ShelfBook

internal fun ReadingCandidateAddedComparator(
    previousComparator: Comparator<ShelfBook>
): Comparator<ShelfBook> = previousComparator
    .then(compareBy<ShelfBook> { it.addedAtMillis }.reversed())
