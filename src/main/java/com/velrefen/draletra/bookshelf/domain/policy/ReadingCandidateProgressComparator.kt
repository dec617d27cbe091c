/*
 * After the status ordering, tied books sort most recent first by start time, else by their
 * progress-map entry, else by added time.
 */
package com.velrefen.draletra.bookshelf.domain.policy

import com.velrefen.draletra.bookshelf.domain.model.ShelfBook

internal fun ReadingCandidateProgressComparator(
    statusComparator: Comparator<ShelfBook>,
    progressByBookId: Map<String, Long>
): Comparator<ShelfBook> = statusComparator
    .then(
        compareBy<ShelfBook> { book ->
            book.startedAtMillis ?: progressByBookId[book.id] ?: book.addedAtMillis
        }.reversed()
    )
