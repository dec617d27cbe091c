/*
 * Holds a ReportProgressType for each compared report figure, from reading time to reading days.
 * The use case derives it by comparing one period's stats with the period before, and the view
 * model posts it beside those stats.
 */
package com.velrefen.draletra.ui.assistant.report.model

data class ReportStatsProgressModel(val readTimeProgress: ReportProgressType,
                                    val pagesReadProgress: ReportProgressType,
                                    val readingSpeedProgress: ReportProgressType,
                                    val mostPagesReadDay: ReportProgressType,
                                    val mostMinutesReadDay: ReportProgressType,
                                    val averagePagesReadProgress: ReportProgressType,
                                    val totalBooksFinishedProgress: ReportProgressType,
                                    val readingDaysProgress: ReportProgressType)
