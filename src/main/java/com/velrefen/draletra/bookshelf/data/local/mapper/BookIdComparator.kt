/*
 * Orders BookShelfAppearance values by ascending bookId, using compareValues on the two ids.
 */
package com.velrefen.draletra.bookshelf.data.local.mapper

import com.velrefen.draletra.bookshelf.domain.model.BookShelfAppearance

class BookIdComparator : Comparator<BookShelfAppearance> {
    override fun compare(a: BookShelfAppearance, b: BookShelfAppearance) =
        compareValues(a.bookId, b.bookId)
}
