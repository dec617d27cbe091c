/*
 * Models each kind of row on the progress screen as a subclass of one sealed class, so a `when`
 * over ProgressScreenItemView is exhaustive only if it handles every subclass. Most values are
 * ready-to-show strings rather than raw numbers, so formatting happens before an item is built. As
 * data classes, the rows get structural equality and copy.
 */
package com.velrefen.draletra.ui.progress.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.velrefen.draletra.R
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData
import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItem

sealed class ProgressScreenItemView {

    /**
     * Pairs the chosen stats period with the current and previous year labels, which are already
     * strings.
     */
    data class PeriodSelector(
        val progressScreenStatsSelectedTime: ProgressScreenStatsSelectedTime,
        val currentYear: String,
        val previousYear: String,
    ) : ProgressScreenItemView()

    data class Readathons(
        val readathons: List<CalrenixModel>,
        val completed: String,
    ) : ProgressScreenItemView()

    /**
     * The label and icon default to fixed resource IDs, so callers usually pass only value,
     * percentageChange and books, and percentageChange may be null.
     */
    data class BooksRead(
        val stringResource: Int = R.string.books_read,
        val icon: Int = R.drawable.ic_books,
        val value: String,
        val percentageChange: String?,
        val books: ArrayList<BookModel>,
    ) : ProgressScreenItemView()

    data class BookTypes(
        val header: Int = R.string.launch_progress_screen_book_types,
        val bookTypes: List<ProgressScreenBookType>,
    ) : ProgressScreenItemView()

    data class BestDay(
        val pages: String,
        val minutes: String,
        val pagesChange: String?,
        val minutesChange: String?,
    ) : ProgressScreenItemView()

    data class BookGenres(
        val progressScreenBookGenres: ArrayList<ProgressScreenBookGenre>,
    ) : ProgressScreenItemView()

    data class Calendar(
        val calendarData: List<ReadingSessionsCalendarDayData>,
    ) : ProgressScreenItemView()

    data class ReadingStats(
        val stats: GraphStatsData,
    ) : ProgressScreenItemView()

    /**
     * Unlike BooksRead, the label and icon have no defaults, and the annotations check that they
     * are string and drawable resource IDs.
     */
    data class SingleStats(
        @StringRes val stringResource: Int,
        @DrawableRes val icon: Int,
        val value: String,
        val percentageChange: String?,
        val type: ObbeRenItem,
    ) : ProgressScreenItemView()

    data class Achievements(
        val achievements: List<AchiModel>,
        val total: String,
        val unlocked: String,
    ) : ProgressScreenItemView()

    data class BooksAnnotations(
        val quotes: String,
        val thoughts: String,
        val definitions: String,
    ) : ProgressScreenItemView()

    data class ActiveCalrenix(
        val calrenix: CalrenixModel,
    ) : ProgressScreenItemView()

    /**
     * Rows without data are singletons, so every use refers to the same instance.
     */
    object Buttons : ProgressScreenItemView()

    object HiddenStats : ProgressScreenItemView()
}
