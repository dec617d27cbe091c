/*
 * Holds the progress screen's saved settings as one Realm record: a nullable visibility flag for
 * each statistics section, plus the chosen reporting period, collection and reading-stats toggles.
 * defaultUserProperties fills in the starting values. changeSelectedPeriod writes a period into
 * the raw fields, and getSelectedTime reads those fields back as a
 * ProgressScreenStatsSelectedTime.
 */
package com.velrefen.draletra.ui.progress.models

import androidx.annotation.Keep
import com.velrefen.draletra.epochMillisToLocalDate
import com.velrefen.draletra.localDateToEpochMillis
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class ProgressScreenUserProperties : RealmObject() {
    /**
     * The key is a fixed value, so every instance starts with this same id and none is generated.
     */
    @PrimaryKey
    var id: Int = 509

    /**
     * Every flag stays null until defaultUserProperties or a caller sets it.
     */
    var showGraph: Boolean? = null

    var showPagesRead: Boolean? = null
    var showTimeRead: Boolean? = null
    var showBooksRead: Boolean? = null

    var showBookRating: Boolean? = null
    var showBookTypes: Boolean? = null

    var showBestDay: Boolean? = null
    var showLongestStreak: Boolean? = null
    var showTotalReadingDays: Boolean? = null
    var showReadingSpeed: Boolean? = null
    var showSinceLastSession: Boolean? = null
    var showBookGenres: Boolean? = null
    var showReadathons: Boolean? = null
    var showAchievements: Boolean? = null

    /**
     * This class only ever writes true or null here; true means the custom date range is active,
     * and it takes priority over statsSelectedYear.
     */
    var customStatsTimeSelected: Boolean? = null
    var statsSelectedYear: Int? = null
    /**
     * The start and end dates are stored as epoch milliseconds converted from LocalDate values.
     */
    var statsStartDate: Long? = null
    var statsEndDate: Long? = null
    var selectedCollectionId: String? = null
    var readingStatsPagesSelected: Boolean? = null
    var readingStatsWeekSelected: Boolean? = null

    /**
     * Changes this instance in place and returns it: every section is turned on, the period falls
     * back to All, and pages and week are selected for reading stats.
     */
    fun defaultUserProperties(): ProgressScreenUserProperties = this.apply {
        showGraph = true

        showPagesRead = true
        showTimeRead = true
        showBooksRead = true

        showBookRating = true
        showBookTypes = true

        showBestDay = true
        showLongestStreak = true
        showTotalReadingDays = true
        showReadingSpeed = true
        showSinceLastSession = true
        showBookGenres = true
        showReadathons = true
        showAchievements = true

        customStatsTimeSelected = null
        statsSelectedYear = null
        statsStartDate = null
        statsEndDate = null
        selectedCollectionId = null
        readingStatsPagesSelected = true
        readingStatsWeekSelected = true
    }

    fun changeSelectedPeriod(selectedTime: ProgressScreenStatsSelectedTime) {
        when (selectedTime) {
            // The stored dates are kept, but with the flag and the year cleared, getSelectedTime
            // returns All.
            ProgressScreenStatsSelectedTime.All -> {
                customStatsTimeSelected = null
                statsSelectedYear = null
            }

            is ProgressScreenStatsSelectedTime.Custom -> {
                // statsSelectedYear is left as it is; the flag alone makes getSelectedTime return
                // Custom.
                customStatsTimeSelected = true
                statsEndDate = selectedTime.endDate.localDateToEpochMillis()
                statsStartDate = selectedTime.startDate.localDateToEpochMillis()
            }

            is ProgressScreenStatsSelectedTime.Year -> {
                // Clearing the flag lets a year chosen after a custom range take effect.
                customStatsTimeSelected = null
                statsSelectedYear = selectedTime.year
            }
        }
    }

    fun getSelectedTime(): ProgressScreenStatsSelectedTime {
        return when {
            // Both dates must be non-null when the flag is true; changeSelectedPeriod always sets
            // them together, otherwise the !! throws.
            customStatsTimeSelected == true -> ProgressScreenStatsSelectedTime.Custom(statsStartDate!!.epochMillisToLocalDate(), statsEndDate!!.epochMillisToLocalDate())
            statsSelectedYear != null -> ProgressScreenStatsSelectedTime.Year(statsSelectedYear!!)
            else -> ProgressScreenStatsSelectedTime.All
        }
    }
}
