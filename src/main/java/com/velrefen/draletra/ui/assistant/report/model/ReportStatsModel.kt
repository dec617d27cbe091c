/*
 * Carries the figures of one report period: time and pages read, reading speed, daily peaks and
 * average, fastest and slowest book, finished books, and reading days against the possible
 * maximum, plus the period's formatted date. Either book field may be null.
 */
package com.velrefen.draletra.ui.assistant.report.model

import com.velrefen.draletra.models.book.BookModel

data class ReportStatsModel(val readTime: Int,
                            val pagesRead: Int,
                            val readingSpeed: Int,
                            val mostPagesReadDay: Int,
                            val mostMinutesReadDay: Int,
                            val fastestReadingBook: BookModel?,
                            val slowestReadingBook: BookModel?,
                            val averagePagesDay: Int,
                            val finishedBooks: ArrayList<BookModel>,
                            val actualReadingDays: Int,
                            val maxReadingDays: Int,
                            val formattedReportDate: String)
