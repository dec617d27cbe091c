/*
 * Represents the period that progress stats cover as a closed set: a custom date range, one year,
 * or all time.
 */
package com.velrefen.draletra.ui.progress.models

import kotlinx.datetime.LocalDate

sealed class ProgressScreenStatsSelectedTime {

    data class Custom(
        val startDate: LocalDate,
        val endDate: LocalDate,
    ) : ProgressScreenStatsSelectedTime()

    data class Year(
        val year: Int,
    ) : ProgressScreenStatsSelectedTime()

    object All : ProgressScreenStatsSelectedTime()
}
