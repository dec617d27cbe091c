/*
 * Groups collection-related data: display names for the standard shelves, their optional ids, and
 * a single collection with its books, count and UI flags. Ids and Collection have var properties,
 * so their instances can change after they are created.
 */
package com.velrefen.draletra.ui.bookDetails.models

import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel

sealed class CollectionData{

    data class Names(
        val reading: String,
        val finished: String,
        val toRead: String,
        val wantToRead: String,
        val doNotFinish: String
    ): CollectionData()

    data class Ids(
        val readingId: String?,
        val finishedId: String?,
        val toReadId: String?,
        var doNotFinish: String?
    ): CollectionData()

    data class Collection(
        val collectionModel: CollectionModel,
        val books: List<BookModel>,
        val bookCount: Int,
        val isRemovable: Boolean,
        var isEditMode: Boolean,
        var isSelected: Boolean = false
    ): CollectionData() {
        /**
         * Shorthand getter that returns collectionModel.
         */
        val model get() = collectionModel
    }

}
