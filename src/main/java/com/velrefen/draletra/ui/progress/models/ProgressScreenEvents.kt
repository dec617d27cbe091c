/*
 * Lists the events the progress screen can raise. They form a sealed hierarchy, so a when over
 * them can be checked for exhaustiveness. Objects stand for actions that carry no data. Data
 * classes carry what the handler needs, such as a book list, a calendar day, a period choice or an
 * ObbeRenItem.
 */
package com.velrefen.draletra.ui.progress.models

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItem
import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItemView
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData
import kotlinx.datetime.LocalDate

sealed class ProgressScreenEvents {
    /**
     * Carries the same two choices that GraphStatsData keeps as pagesReadSelected and
     * weekSelected.
     */
    data class ChangeReadingStatsSettings(
        val pagesSelected: Boolean,
        val weekSelected: Boolean,
    ) : ProgressScreenEvents()

    object ShowReadingSessions : ProgressScreenEvents()

    data class ShowBooksRead(
        val books: ArrayList<BookModel>,
    ) : ProgressScreenEvents()

    object ShowEditMode : ProgressScreenEvents()

    object ShowAchievements : ProgressScreenEvents()

    object CalendarSeeAll : ProgressScreenEvents()

    data class ActiveCalrenixClick(
        val calrenix: CalrenixModel,
    ) : ProgressScreenEvents()

    data class ReadingSessionsCalendarDayClicked(
        val dayData: ReadingSessionsCalendarDayData,
    ) : ProgressScreenEvents()

    object HiddenStatsClick : ProgressScreenEvents()

    object ShowReadathons : ProgressScreenEvents()

    /**
     * Carries the full item list as it stands when editing ends.
     */
    data class EditDoneClick(
        val items: List<ProgressScreenItemView>,
    ) : ProgressScreenEvents()

    /**
     * Uses the same ObbeRenItem key that saveStatChanges maps to a visibility flag.
     */
    data class RemoveStat(
        val item: ObbeRenItem,
    ) : ProgressScreenEvents()

    object ShowGaldaVan : ProgressScreenEvents()

    /**
     * The date and the isRepair flag travel together in one event.
     */
    data class RepairFreezeDate(
        val localDate: LocalDate,
        val isRepair: Boolean,
    ) : ProgressScreenEvents()

    object ShowQuotes : ProgressScreenEvents()

    object ShowDefinitions : ProgressScreenEvents()

    object ShowThoughts : ProgressScreenEvents()

    object ShowAddCards : ProgressScreenEvents()

    data class PeriodSelectorChanged(
        val selectedTime: ProgressScreenStatsSelectedTime,
    ) : ProgressScreenEvents()

    object ShowInfographics : ProgressScreenEvents()
}
