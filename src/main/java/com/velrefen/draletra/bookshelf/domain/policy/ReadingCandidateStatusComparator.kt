/*
 * Sorts active books first: those with reading status, a start time, or an id present as a
 * pinnedIds key. The map values are ignored.
 */
package com.velrefen.draletra.bookshelf.domain.policy

import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookStatus

internal fun ReadingCandidateStatusComparator(
    pinnedIds: Map<String, Long>
): Comparator<ShelfBook> = compareByDescending<ShelfBook> { book ->
    book.status == ShelfBookStatus.READING || book.startedAtMillis != null || book.id in pinnedIds
}
