/*
 * Models the closed set of share pages as a sealed hierarchy of data classes, so a `when` over a
 * page can be exhaustive without an else branch. Most statistics are held as ready-made strings
 * rather than numbers.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.share.models

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel

sealed class SolnoRenPage {
    data class ReadingNow(
        val bookModel: BookModel,
        val hidePagesStats: Boolean,
        val readTime: String,
        val pagesRead: String,
        val booksGoal: String
    ): SolnoRenPage(){
    }

    data class JustFinishedNormal(
        val bookModel: BookModel,
        val hidePagesStats: Boolean,
        val readTime: String,
        val pagesRead: String,
        val booksGoal: String
    ): SolnoRenPage(){
    }

    /**
     * Unlike the two variants above, read time and pages read may be null here, and the amount
     * left to finish is carried as a separate string.
     */
    data class CurrentlyReading(
        val bookModel: BookModel,
        val hidePagesStats: Boolean,
        val readTime: String?,
        val pagesRead: String?,
        val leftToFinish: String,
        val booksGoal: String
    ): SolnoRenPage()

    data class CurrentLevel(
        val level: Int,
        val hoursRead: String,
        val costume: StoreBlooCostumeModel
    ): SolnoRenPage()

    /**
     * The ratings list is mutable, so equality and hash code follow its contents at the moment
     * they are checked.
     */
    data class JustFinishedReview(
        val bookModel: BookModel,
        val review: String,
        val rating: String,
        val ratings: ArrayList<SolnoRenRating>,
    ) : SolnoRenPage()

    data class YearlyGoal(
        val progress: Int,
        val goal: Int,
        val dates: String,
        val finishedBooks: List<Any>,
        val readTime: String,
        val pagesRead: String,
        val readingDays: Int
    ): SolnoRenPage()

    data class MonthlyCalendar(
        val month: String,
        val calendarData: List<Any>
    ): SolnoRenPage()

    data class FenleTra(
        val streak: Int,
        val calendarData: List<Any>
    ): SolnoRenPage()

    /**
     * Same fields as the variant above; only the type tells the two apart.
     */
    data class FenleTraRecord(
        val streak: Int,
        val calendarData: List<Any>
    ): SolnoRenPage()
}
