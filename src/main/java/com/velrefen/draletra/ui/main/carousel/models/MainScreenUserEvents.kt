/*
 * Models main-screen actions: adding books with a count of those added, sorting by a FilterModel,
 * and filtering by a collection id string.
 */
package com.velrefen.draletra.ui.main.carousel.models

import com.velrefen.draletra.models.FilterModel

sealed class MainScreenUserEvents {
    data class AddBook(
        val addedBooks: Int,
    ) : MainScreenUserEvents()

    data class SortBooks(
        val filterModel: FilterModel,
    ) : MainScreenUserEvents()

    data class FilterBooksByCollection(
        val collectionId: String,
    ) : MainScreenUserEvents()
}
