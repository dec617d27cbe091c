/*
 * Orders book shelf appearances by ascending bookId only, so two appearances with the same bookId
 * compare as equal.
 */
package com.velrefen.draletra.bookshelf.data.local.mapper

import com.velrefen.draletra.bookshelf.domain.model.BookShelfAppearance

class BookShelfAppearanceComparator : Comparator<BookShelfAppearance> {
    override fun compare(
        o1: BookShelfAppearance,
        o2: BookShelfAppearance
    ): Int = compareValuesBy(
        a = o1,
        b = o2,
        { it.bookId }
    )
}
