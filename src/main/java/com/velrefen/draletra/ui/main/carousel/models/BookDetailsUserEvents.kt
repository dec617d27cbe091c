/*
 * Lists the actions a user can take on a book's details, and each subclass carries the data its
 * handling needs. Object cases such as ReadAgain, RefreshBook or DeleteBook carry nothing. Data
 * cases bundle values such as a rating, a lend or borrow flag with an optional name, or a reading
 * session's page count, duration and date. Rate, Restart, Unfinish, AddSession and DoNotFinish
 * also carry CollectionData.Names.
 */
package com.velrefen.draletra.ui.main.carousel.models

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData

sealed class BookDetailsUserEvents {
    data class Rate(
        val rating: Float,
        val ratings: List<Any>?,
        val collectionNames: CollectionData.Names,
    ) : BookDetailsUserEvents()

    /**
     * The name is nullable, so a lend or a borrow can arrive without one.
     */
    data class Lend(
        val lend: Boolean,
        val name: String?,
    ) : BookDetailsUserEvents()

    data class Borrow(
        val borrow: Boolean,
        val name: String?,
    ) : BookDetailsUserEvents()

    data class Restart(
        val collectionNames: CollectionData.Names,
    ) : BookDetailsUserEvents()

    data class Unfinish(
        val collectionNames: CollectionData.Names,
    ) : BookDetailsUserEvents()

    object ReadAgain : BookDetailsUserEvents()

    data class StatsChanged(
        val isPagesReadSelected: Boolean,
        val isWeekSelected: Boolean,
    ) : BookDetailsUserEvents()

    object RefreshBook : BookDetailsUserEvents()

    object GeneratePdfSummary : BookDetailsUserEvents()

    /**
     * Besides the session values, this carries the connectivity state and whether to show a share
     * dialog, so the handler needs no further lookup.
     */
    data class AddSession(
        val pageCount: Int,
        val sessionDuration: Long,
        val sessionDate: Long,
        val collectionNames: CollectionData.Names,
        val isInternetAvailable: Boolean,
        val showShareDialog: Boolean,
    ) : BookDetailsUserEvents()

    data class DoNotFinish(
        val collectionNames: CollectionData.Names,
        val bookModel: BookModel,
    ) : BookDetailsUserEvents()

    data class EndDateGoal(
        val goalDate: Long,
    ) : BookDetailsUserEvents()

    object DeleteBookGoal : BookDetailsUserEvents()

    object DeleteBook : BookDetailsUserEvents()
}
