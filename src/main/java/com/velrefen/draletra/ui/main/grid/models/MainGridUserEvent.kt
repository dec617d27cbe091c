/*
 * Lists the actions a user can trigger on the main grid screen, each as a subtype of one sealed
 * class, so a `when` over them can be exhaustive without an else branch. Singleton objects carry
 * no data. Data classes carry the book, collection, filter or session values that the action
 * needs.
 */
package com.velrefen.draletra.ui.main.grid.models

import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.main.carousel.models.ReportWrapUpData
import com.velrefen.draletra.ui.ratings.models.RatingModel

sealed class MainGridUserEvent {
    data class ShowCollectionsSelection(val collections: List<CollectionModel>): MainGridUserEvent()
    /**
     * Null is allowed; FetchMainGridBooks treats a null collection as "show every accessible book"
     * rather than an empty grid.
     */
    data class CollectionChanged(val collectionModel: CollectionModel?): MainGridUserEvent()
    data class SortBooks(val filterModel: FilterModel): MainGridUserEvent()
    object AddBook: MainGridUserEvent()
    data class StartReading(val bookId: String?): MainGridUserEvent()
    data class AddSession(val book: BookModel): MainGridUserEvent()
    data class ShowShareBook(val bookId: String?): MainGridUserEvent()
    /**
     * The new rating travels with the book, and the ratings list may be null.
     */
    data class BookRated(val book: BookModel, val rating: Float, val ratings: List<RatingModel>?) : MainGridUserEvent()
    data class FinishBook(val book: BookModel) : MainGridUserEvent()
    object ShowCollections: MainGridUserEvent()
    object ShowYearlyWrapUp: MainGridUserEvent()
    data class ShowWrapUpReport(val wrapUpData: ReportWrapUpData): MainGridUserEvent()
    object DismissYearlyWrapUp: MainGridUserEvent()
    object GetPro: MainGridUserEvent()
    data class ShowBookDetails(val book: BookModel): MainGridUserEvent()
    /**
     * Carries everything needed to record a reading session: the page count, a duration and a date
     * as Long values, and whether the device was online when the event was raised.
     */
    data class SaveSession(
        val book: BookModel,
        val pages: Int,
        val sessionDuration: Long,
        val sessionDate: Long,
        val isInternetAvailable: Boolean
    ): MainGridUserEvent()
}
