/*
 * Grid row for one collection, with its books, a nullable collection and a book count.
 */
package com.velrefen.draletra.ui.main.grid.models

import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel

data class MainGridCollection(
    val books: List<BookModel>,
    val collection: CollectionModel?,
    val bookCount: Int,
) : MainGridItemViewType
