/*
 * Holds a report's date range together with the preceding range its figures are compared against.
 */
package com.velrefen.draletra.ui.assistant.report.model

import kotlinx.datetime.LocalDate

data class ReportDatesModel(val startDate: LocalDate,
                            val endDate: LocalDate,
                            val previousStartDate: LocalDate,
                            val previousEndDate: LocalDate)
